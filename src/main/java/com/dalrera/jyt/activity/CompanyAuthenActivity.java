/*
 * Collects a company's name, area and detailed address plus a business-license image, and submits
 * them as an authentication update along with identity fields taken from the launching Intent.
 * Tapping the license image opens a popup that starts either the camera, which writes to a
 * per-user file under mFileDir, or the gallery. onActivityResult turns the result into a Uri,
 * startPhotoZoom compresses and rotates the image, and uploadBusinessImage sends it as Base64 and
 * keeps the returned reference in business. startApply validates the form and, after the user
 * confirms, Reqest posts everything. onPause writes the form to a per-user SharedPreferences file
 * and onResume restores it, so the values survive while the camera or gallery is in front.
 */
package com.dalrera.jyt.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.DBAreaService;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.utils.ImageUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.utils.Verfy;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.ShowSelectPopView;

import java.io.File;
import java.util.HashMap;

public class CompanyAuthenActivity extends BaseActivity implements OnClickListener {

    /**
     * Request codes for the camera capture and gallery pick launched from PicPopupOnClickListener;
     * onActivityResult tells them apart.
     */
    private static final int BUSINESS_REQUEST_CODE_PICTURE = 200;
    private static final int BUSINESS_REQUEST_CODE_PHOTOGRAPH = 2;
    /**
     * Static, so each new instance replaces it in init; it loads the uploaded license reference
     * into businessLicense.
     */
    private static BitmapUtils bitmapUtils;

    private ImageView businessLicense;
    private RelativeLayout companyAreaLayout;
    private RelativeLayout submitAudit;
    private EditText companyNameEdit;
    private EditText companyAddressEdit;
    private TextView companyAreaText;
    /**
     * Server reference to the uploaded license (result.getRsObj()), empty until an upload succeeds
     * or getAuthInfo restores it; startApply requires it and Reqest sends it as
     * company_license_photo.
     */
    private String business;
    /**
     * Set to "N" after a successful upload and to "Y" when the upload callback gets a null result;
     * it stays null before any upload, and startApply blocks only on "Y".
     */
    private String businessFail;

    /**
     * Holds both the camera output file and the timestamp-named compressed copies that are
     * uploaded.
     */
    private String mFileDir;
    /**
     * Area code found in DBAreaService for the chosen area text; sent as company_area and kept in
     * preferences.
     */
    private String addrCode;
    /**
     * With user id 42 this formats to user_business_42.jpg, the camera output name that
     * onActivityResult rebuilds from the same id.
     */
    private static final String B_PATH = "user_business_%1$s.jpg";
    /**
     * Set only when a capture is launched; until then it is empty, so startPhotoZoom's filePath is
     * just mFileDir followed by "/".
     */
    private String mFrontFile = "";
    private View mView;
    private PopupWindow popupWindow;
    private ShowSelectPopView showPop;
    private Bitmap bm;

    /**
     * Shared by both textWatcher instances: resetText marks that the next change is the watcher's
     * own setText, and inputAfterText holds the text as it was before the latest user edit.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_company_auth);
        mFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + this.getPackageName() + "/files/photo";
        // init looks up views in the layout that was just set, so it must follow setContentView.
        init();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.text_personal_certificate));
        companyNameEdit = (EditText) findViewById(R.id.company_name_edit);
        companyAddressEdit = (EditText) findViewById(R.id.company_address_edit);
        companyAreaText = (TextView) findViewById(R.id.select_company_area_text);
        companyAreaLayout = (RelativeLayout) this.findViewById(R.id.select_company_area_layout);
        businessLicense = (ImageView) this.findViewById(R.id.upload_business_license);
        submitAudit = (RelativeLayout) this.findViewById(R.id.submit_to_audit);

        // Each field gets its own watcher, but they share the emoji-reset fields above, which
        // works because only one field is edited at a time.
        companyNameEdit.addTextChangedListener(new textWatcher(companyNameEdit));
        companyAddressEdit.addTextChangedListener(new textWatcher(companyAddressEdit));
        companyAreaLayout.setOnClickListener(this);
        businessLicense.setOnClickListener(this);
        submitAudit.setOnClickListener(this);

        bitmapUtils = new BitmapUtils(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_company_area_layout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // A new picker is built on every click; its confirm button acts only once
                // currentText is non-null, that is after a value has been picked.
                showPop = new ShowSelectPopView();
                showPop.init(this, "begin");
                showPop.select_title.setText("企业地点");
                showPop.btn_sure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showPop.currentText != null) {
                            showPop.popupWindow.dismiss();
                            companyAreaText.setText(showPop.getStringValueToolsToBroadText());
                            // Looks up the code by the displayed area text and takes CODE from the
                            // first row returned.
                            addrCode = MapValueUtil.getString(DBAreaService.selectCode(CompanyAuthenActivity.this, companyAreaText.getText().toString()).get(0), "CODE");
                        }
                    }
                });
                break;
            case R.id.upload_business_license:
                this.showPopup();
                break;
            case R.id.submit_to_audit:
                startApply();
                break;
        }
    }

    private void showPopup() {
        mView = LayoutInflater.from(this).inflate(R.layout.shipper_picture_popup_menu, null, true);
        // Full-screen and focusable, so the popup covers the activity and takes key input while it
        // is shown.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        // PopupWindow handles outside touches and the back key only when it has a background
        // drawable on older Android versions, so an empty one is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvSelectPic = (TextView) mView.findViewById(R.id.picture_tv_select_pic);
        TextView tvTaketPic = (TextView) mView.findViewById(R.id.picture_tv_take_pic);
        TextView tvCancle = (TextView) mView.findViewById(R.id.picture_tv_cancle);

        PicPopupOnClickListener listener = new PicPopupOnClickListener();
        tvSelectPic.setOnClickListener(listener);
        tvTaketPic.setOnClickListener(listener);
        tvCancle.setOnClickListener(listener);
        // A freshly created window is not yet showing, so this branch runs on each call.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            if (mView != null) {
                // Any touch that reaches the popup's root view dismisses it; returning false lets
                // the touch carry on to other handlers.
                mView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return false;
                    }
                });
            }
            popupWindow.update();
        }
    }

    /**
     * 判断是否有当前应用的camera权限
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        // Opening the camera and writing its parameters back serves as the probe; any exception
        // here, including a null camera from open(), makes the result false.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // Released whether or not the probe passed, so the capture app can open the camera next.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    /**
     * Tries, in order, the launch intents of two hard-coded packages, then the system security
     * settings for models whose name contains "SM", and otherwise this app's details page in
     * system settings.
     */
    public void goMobilePhoneSetting() {
        //跳转到手机安全中心应用
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (null != intent) {
            startActivity(intent);
        } else {
            //跳转到手机安全中心应用
            Intent oppointent = getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (null != oppointent) {
                startActivity(oppointent);
            } else {
                if (android.os.Build.MODEL.contains("SM")) {
                    Intent settingintent = new Intent("android.settings.SECURITY_SETTINGS");
                    startActivity(settingintent);
                } else {
                    // 跳到app本身的系统详情界面
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 9 on, the app details action with a package: Uri is used; the older
                    // branch targets the legacy InstalledAppDetails activity instead.
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(localIntent);
                }
            }
        }
    }

    /**
     * Rejects emoji typed or pasted into its field by putting back the text captured before the
     * change.
     */
    private class textWatcher implements TextWatcher {
        private EditText edit;

        public textWatcher(EditText edit) {
            this.edit = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Skipped during the watcher's own setText, so the restored text is not recorded as
            // the new before-state.
            if (!resetText) {
                cursorPos = edit.getSelectionEnd();
                inputAfterText = charSequence.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!resetText) {
                // Example: pasting a two-char emoji at position 5 with nothing replaced gives
                // start=5, before=0, count=2, so chars 5 to 7 are checked; a single typed char
                // (difference 1) is never checked.
                if (count - before >= 2) {//表情符号的字符长度最小为2
                    CharSequence input = charSequence.subSequence(start + before, start + count);
                    if (Verfy.containsEmoji(input.toString())) {
                        // Set before setText because setText fires these callbacks at once; the
                        // next onTextChanged sees the flag, clears it and skips the check.
                        resetText = true;
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        edit.setText(inputAfterText);
                        CharSequence text = edit.getText();
                        // Puts the cursor at the end of the restored text.
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } else {
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        String mFile = "";
        switch (requestCode) {
            case BUSINESS_REQUEST_CODE_PHOTOGRAPH:
                // Only a completed capture sets mFile. The gallery
                // request code has no case, so it relies on data alone.
                if (resultCode == RESULT_OK) {
                    mFile = String.format(B_PATH, UserService.getUser(this).getUserId());
                }
                break;
        }
        // A captured file overrides the Uri in data, since the camera given EXTRA_OUTPUT may
        // return no data.
        if (data != null) uri = data.getData();
        if (!AppUtil.isEmpty(mFile)) uri = Uri.fromFile(new File(mFileDir, mFile));
        if (uri != null) {
            File pickedFile = getFileFromMediaUri(this, uri);
            // Degree is 0 when the Uri cannot be mapped to a file; a 0 passed on lets
            // startPhotoZoom read the rotation itself when the Uri is the captured file.
            int degree = pickedFile == null ? 0 : ImageUtil.getBitmapDegree(pickedFile.getAbsolutePath());
            if (0 != degree) {
                startPhotoZoom(uri, degree);
            } else
                startPhotoZoom(uri, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据uri获得文件
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        // Content Uris resolve through the DATA column of the first row; file Uris drop the scheme
        // prefix; other schemes, a missing column or no rows give null.
        File myFile = null;
        ContentResolver cr;
        Cursor cursor;
        if (uri.getScheme().toString().compareTo("content") == 0) {
            cr = context.getContentResolver();
            cursor = cr.query(uri, null, null, null, null);// 根据Uri从数据库中找
            if (cursor != null) {
                String filePath = null;
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst() && dataIndex >= 0)
                    filePath = cursor.getString(dataIndex);// 获取图片路径
                cursor.close();
                if (filePath != null) {
                    myFile = new File(filePath);
                }
            }
        } else if (uri.getScheme().toString().compareTo("file") == 0) {
            myFile = new File(uri.toString().replace("file://", ""));
        }
        return myFile;
    }

    /**
     * 图片上传之前的压缩
     */
    public void startPhotoZoom(Uri uri, int degree) {
        try {
            // For a gallery pick mFrontFile is empty, so this points at the folder and the
            // captured-file comparison below cannot match a content Uri.
            String filePath = mFileDir + "/" + mFrontFile;
            bm = ImageUtil.rarBitmap(getContentResolver(), uri, filePath, 1000);
            // A nonzero degree from the caller wins. Otherwise, when uri is the captured file, the
            // EXIF rotation of the captured file at filePath is applied.
            if (degree != 0)
                bm = ImageUtil.rotateBitmapByDegree(bm, degree);
            else if (uri.equals(Uri.fromFile(new File(filePath))))
                bm = ImageUtil.rotateBitmapByDegree(bm, ImageUtil.getBitmapDegree(filePath));
            // Size in KB is rowBytes times height divided by 1024; 4000 bytes per row by 750 rows
            // is 3,000,000 bytes, about 2929 KB.
            Log.d("info", "*****bitmap*****size=" + bm.getRowBytes() * bm.getHeight() / 1024);

            // The name holds the current time to the second, so two saves within the same second
            // share a file.
            String imgPath = mFileDir + "/" + DateUtil.formatCurrentTime("yyyyMMddHHmmss") + ".jpg";
            // A picture from the gallery comes before any capture has made the folder.
            new File(mFileDir).mkdirs();
            ImageUtil.saveFile(imgPath, bm);
            // If saving fails, the upload falls back to the Uri string as its path.
            String path = uri.toString();
            if (ImageUtil.saveFile(imgPath, bm)) {
                path = imgPath;
            }
            AppUtil.showToast(this, "正在上传营业执照，请稍后");
            uploadBusinessImage(path);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showToast(this, "图片处理失败，请重新选择");
        }
    }

    /**
     * Posts the image as Base64 with the token and a fixed imgname. A "1" result stores the
     * returned reference in business and in preferences, shows it and sets businessFail to "N";
     * any other result shows the server's info and changes nothing; a null result sets
     * businessFail to "Y".
     */
    public void uploadBusinessImage(String filePath) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getUser(this).getToken());
        map.put("imgname", "car");
        map.put("img", Utils.imageToBase64(filePath).toString());
        DefaultHttpUtils.executePostByStreamImg(this, "yunba.common.v1.upload.image.base64", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        // Same per-user file that saveAuthInfo and getAuthInfo use, so getAuthInfo
                        // can restore the license after the activity is recreated.
                        SharedPreferences sp = getSharedPreferences("hzService.personalauth" + UserService.getUser(CompanyAuthenActivity.this).getUserId(), Context.MODE_PRIVATE);
                        Editor editor = sp.edit();
                        business = result.getRsObj().toString();
                        editor.putString("business", business);
                        editor.commit();
                        bitmapUtils.display(businessLicense, business);
                        businessFail = "N";
                        AppUtil.showToast(CompanyAuthenActivity.this, "上传成功");
                    } else {
                        AppUtil.showToast(CompanyAuthenActivity.this, result.getInfo());
                    }
                }
                else {
                    businessFail="Y";
                    AppUtil.showToast(CompanyAuthenActivity.this,"上传失败,请检查网络并重试");
                }
            }
        });
    }

    /**
     * Checks, in order, the company name, area text, detailed address, license reference and last
     * upload failure; the first failed check shows its toast and stops the submission.
     */
    private void startApply() {
        String companyAddr = companyAddressEdit.getText().toString();
        String companyName = companyNameEdit.getText().toString();
        companyName.replace("/n","");
        if (AppUtil.isEmpty(companyName)) {
            Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(companyAreaText.getText().toString())) {
            Toast.makeText(this, "企业地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(companyAddr)) {
            Toast.makeText(this, "企业详细地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(business)) {
            Toast.makeText(this, "营业执照或名片不能为空", Toast.LENGTH_SHORT).show();
        }
        else if ("Y".equals(businessFail)){
            Toast.makeText(this, "身份证背面照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
        }
        else {
            // Reqest runs only when the user confirms this dialog.
            BasePopupView authPopView = new BasePopupView(this, "请检查写的信息是否真实有效，是否继续提交审核？", "确定", "取消");
            authPopView.showPopupWindow(new BasePopupView.ISureListener() {
                @Override
                public void sureListener() {
                   Reqest();
                }
            }, "second");
        }
    }

    /**
     * Identity fields come from Intent extras, so the launching screen must supply real_name,
     * id_no, avatar and id_photo; a missing extra is put as null. On "1" it opens
     * AuthStatusActivity and finishes, and onPause still saves the form.
     */
    private void Reqest() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserService.getUser(this).getToken());
            params.put("user_id", UserService.getUser(this).getUserId());
            params.put("real_name", getIntent().getStringExtra("real_name"));
            params.put("id_no", getIntent().getStringExtra("id_no"));
            params.put("company_name", companyNameEdit.getText().toString());
            params.put("company_area", addrCode);
            params.put("company_address", companyAddressEdit.getText().toString());
            params.put("avatar", getIntent().getStringExtra("avatar"));
            params.put("id_photo", getIntent().getStringExtra("id_photo"));
            params.put("company_license_photo", business);
            DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.user.auth.update", params, new ICallBack() {
                @Override
                public void execute(HttpResult result) {
                    if (result != null) {
                        if ("1".equals(result.getResult())) {
                            Intent intent = new Intent(CompanyAuthenActivity.this, AuthStatusActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            AppUtil.showToast(CompanyAuthenActivity.this, result.getInfo());
                        }
                    } else
                        AppUtil.showToast(CompanyAuthenActivity.this, "连接异常");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The intent starts as an image-capture intent; the select_pic item launches the camera, while
     * the take_pic item switches the action to a gallery pick.
     */
    private class PicPopupOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            switch (v.getId()) {
                case R.id.picture_tv_select_pic:
                    // Below API 23 the camera permission is granted at install, so the camera is
                    // probed by opening it; from 23 on the package manager's permission check is
                    // used.
                    if(Build.VERSION.SDK_INT<23){
                        if(cameraIsCanUse()){
                            mFrontFile = String.format(B_PATH, UserService.getUser(CompanyAuthenActivity.this).getUserId());
                            intent.setAction("android.media.action.IMAGE_CAPTURE");
                            File dirFile = new File(mFileDir);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // EXTRA_OUTPUT makes the camera app write to mFileDir/mFrontFile, the
                            // same file that onActivityResult rebuilds.
                            Uri imageUri = Uri.fromFile(new File(mFileDir, mFrontFile));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, BUSINESS_REQUEST_CODE_PHOTOGRAPH);
                        }else {
                            final BasePopupView basePopupViews = new BasePopupView(CompanyAuthenActivity.this, "请允许运吧·货主版使用您的相机", "设置", "好的");
                            basePopupViews.showPopupWindow(new BasePopupView.ISureListener() {
                                @Override
                                public void sureListener() {
                                    goMobilePhoneSetting();
                                }
                            }, "second");
                        }
                    }else {
                        int permission = getPackageManager().checkPermission(
                                "android.permission.CAMERA",
                                "com.dalrera.jyt");
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        if (permission == 0) {
                            mFrontFile = String.format(B_PATH, UserService.getUser(CompanyAuthenActivity.this).getUserId());
                            intent.setAction("android.media.action.IMAGE_CAPTURE");
                            File dirFile = new File(mFileDir);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            Uri imageUri = Uri.fromFile(new File(mFileDir, mFrontFile));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, BUSINESS_REQUEST_CODE_PHOTOGRAPH);
                        } else {
                            final BasePopupView basePopupViews = new BasePopupView(CompanyAuthenActivity.this, "请允许运吧·货主版使用您的相机", "设置", "好的");
                            basePopupViews.showPopupWindow(new BasePopupView.ISureListener() {
                                @Override
                                public void sureListener() {
                                    goMobilePhoneSetting();
                                }
                            }, "second");
                        }
                    }
                    break;
                case R.id.picture_tv_take_pic:
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, BUSINESS_REQUEST_CODE_PICTURE);
                    break;
                default:
                    break;
            }
            // Runs after every item, including cancel and the case where the permission dialog is
            // shown.
            popupWindow.dismiss();
        }
    }

    /**
     * Writes the form to the per-user preference file; business is written separately when an
     * upload succeeds.
     */
    private void saveAuthInfo() {
        SharedPreferences sp = getSharedPreferences("hzService.personalauth" + UserService.getUser(CompanyAuthenActivity.this).getUserId(), Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("companyName", companyNameEdit.getText().toString());
        editor.putString("addrDetail", companyAddressEdit.getText().toString());
        editor.putString("addrCode", addrCode);
        editor.putString("addr", companyAreaText.getText().toString());
        editor.commit();
    }

    private void getAuthInfo() {
        SharedPreferences sp = getSharedPreferences("hzService.personalauth" + UserService.getUser(CompanyAuthenActivity.this).getUserId(), Context.MODE_PRIVATE);
        companyNameEdit.setText(sp.getString("companyName", ""));
        companyAddressEdit.setText(sp.getString("addrDetail", ""));
        companyAreaText.setText(sp.getString("addr", ""));
        addrCode = sp.getString("addrCode", "");
        // Restores business only when it is empty, so a reference from a newer upload in this
        // instance is not replaced by the stored one.
        if (AppUtil.isEmpty(business)) {
            business = sp.getString("business", "");
            if (!AppUtil.isEmpty(business))
                bitmapUtils.display(businessLicense, business);
        }
    }

    /**
     * Runs when the camera or gallery comes to the front, so the typed fields are saved before the
     * activity may be destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveAuthInfo();
    }

    @Override
    protected void onResume() {
        // Android delivers onActivityResult before onResume, so the restore runs after the image
        // has been handed to startPhotoZoom.
        super.onResume();
        getAuthInfo();
    }
}
