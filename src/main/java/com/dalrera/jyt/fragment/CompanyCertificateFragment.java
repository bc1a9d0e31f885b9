/*
 * Lets a user view and submit company certification details: company name, address, licence and
 * tax numbers, plus two photos. onCreate registers for the "company_cer" broadcast; init then
 * binds the views and calls setContext, whose accCallBack fills the form from the last application
 * and sets the notice and lock state through showAuthContent. Tapping a photo opens a popup to
 * view it or take a new one, and onActivityResult and startPhotoZoom scale the capture into
 * BaseImageCache under orgPic or buspic. startApply checks the form, startCommit asks for
 * confirmation, and Reqest uploads text and images. Review results that arrive by broadcast are
 * passed to handler, which reworks the form on the UI thread.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.PhotoDisplayActivity;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.base.BaseImageCache;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.ImageUtil;
import com.dalrera.jyt.utils.JsonUtil;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.view.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CompanyCertificateFragment extends BaseFragment{

    private View view;
    private UserInfo userInfo;

    private String companyName;
    private String orgCode;
    private String companyAddr;
    private String licenseCode;

    private  String userId;
    /**
     * Review status as read by showAuthContent. It starts empty; "N" is a rejection with a reason,
     * "D" is set after a successful submission and locks the form, and "Y" locks the form as
     * approved.
     */
    private String status = "";
    /**
     * Rejection reason from the server record or from the broadcast, shown in the notice when
     * status is "N".
     */
    private String remark;

    private EditText edtCompanyName,edtCompanyAddr,edtLicensecode,edtOrgCode;
    private RoundedImageView ivOrgCodePic,ivbuspic;
    private TextView tvNotice;
    private Button btnCommit;


    private String applyDate;
    /**
     * orgPic and buspic are the keys of the two photos in BaseImageCache. Each is a download URL,
     * a local cache path, or a file URI string after a capture, and startApply and Reqest read the
     * bitmaps back through them.
     */
    private String orgPic;
    private String buspic;
    private String uploadPath;


    protected FragmentManager fm;

    private PopupWindow popupWindow;
    /**
     * Both codes act as popup types and also as startActivityForResult request codes, so
     * onActivityResult can tell which photo came back.
     */
    private static final int BUS_CODE_PHOTOGRAPH = 0x0001;
    private static final int BUS_PHOTOGRAPH = 0x0002;// 取图片
    /**
     * Set in init to a photo folder under the app's directory on external storage; the camera
     * writes its captures here.
     */
    private String mFileDir;// 图片路径
    /**
     * Per-user file names. With userId "42", F_PATH gives "buscode_42.jpg" for the
     * organisation-code photo and B_PATH gives "busnumcode_42.jpg" for the licence photo.
     */
    private static final String F_PATH = "buscode_%1$s.jpg";
    private static final String B_PATH = "busnumcode_%1$s.jpg";

    /**
     * Applies review results posted by mBroadcastReceiver. A Handler built with no arguments binds
     * to the looper of the thread that creates it, so these view updates run there. what 1 means
     * rejected, with the reason in obj; what 2 means approved; any other value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Rejected: re-enable every input so the user can correct the data and
                    // reapply, and mark "N" on the user object from UserService.
                    remark = (String) msg.obj;
                    btnCommit.setBackgroundResource(R.color.blue);
                    btnCommit.setEnabled(true);
                    btnCommit.setText("申请认证");

                    btnCommit.setEnabled(true);
                    edtCompanyAddr.setEnabled(true);
                    edtCompanyName.setEnabled(true);
                    edtLicensecode.setEnabled(true);
                    edtOrgCode.setEnabled(true);
                    ivOrgCodePic.setEnabled(true);
                    ivbuspic.setEnabled(true);

                    status = "N";

                    UserService.getUser(getActivity())
                            .setCompanyAuthStatus(
                                    status);
                    tvNotice.setText("审核未通过,未通过原因：" + remark
                            + "," + "\n" + "请填写真实资料，并重新申请审核。");

                    break;
                case 2:
                    // Approved: lock every input, matching the "Y" branch of showAuthContent.
                    tvNotice.setText("您的企业信息已通过审核，\n您已获得了企业核验微章。");
                    btnCommit.setBackgroundResource(R.color.grey);
                    btnCommit.setText("认证已通过");
                    status = "Y";
                    UserService.getUser(getActivity())
                            .setCompanyAuthStatus(status);
                    btnCommit.setEnabled(false);
                    edtCompanyAddr.setEnabled(false);
                    edtCompanyName.setEnabled(false);
                    edtLicensecode.setEnabled(false);
                    edtOrgCode.setEnabled(false);
                    ivOrgCodePic.setEnabled(false);
                    ivbuspic.setEnabled(false);

                    break;

                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fm = getFragmentManager();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so review results are received for as
        // long as the fragment exists.
        registerBoradcastReceiver();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_certificate, container,false);
        // init needs the inflated view, and it also starts the network load.
        init(view);
        return view;
    }

    private void init(View view){

        edtCompanyName = (EditText) view.findViewById(R.id.edt_company_name);
        edtCompanyAddr = (EditText) view.findViewById(R.id.edt_company_add);
        edtLicensecode = (EditText) view.findViewById(R.id.edt_bus_number);
        edtOrgCode = (EditText) view.findViewById(R.id.edt_org_number);

        ivOrgCodePic = (RoundedImageView) view.findViewById(R.id.iv_orgcode_pic);
        ivbuspic = (RoundedImageView) view.findViewById(R.id.iv_bus_pic);

        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);

        // userId must be set before setContext, accParam or any photo file name uses it.
        userInfo = UserService.getUser(getActivity());

        userId = userInfo.getUserId();

        // For package name p, the folder is <external storage>/Android/data/p/files/photo.
        mFileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + getActivity().getPackageName() + "/files/"
                + "photo";

        // Starts loading the latest application; accCallBack writes into the views bound above.
        setContext();
        ivOrgCodePic.setImageResource(R.drawable.no_photo);
        ivbuspic.setImageResource(R.drawable.no_photo);

        // Both photos open the same popup, and the code passed tells it which photo to show or
        // replace.
        ivOrgCodePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(BUS_CODE_PHOTOGRAPH);
            }
        });
        ivbuspic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(BUS_PHOTOGRAPH);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startApply();
            }

        });
    }
    /**
     * Parses the JSON in the "content" extra, stores ispass and the current companyName on the
     * saved user, then hands the outcome to handler as a Message.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("company_cer")) {
                String content = intent.getStringExtra("content");
                Map<String,String> map = JsonUtil.jsonToMap(content);
                Message msg = Message.obtain();
                String isPass = MapUtils.getString(map, "ispass");
                UserInfo info = UserService.getUser(getActivity());
                info.setCompanyAuthStatus(isPass);
               // companyName holds whatever startApply or accCallBack last set, or null if neither
               // has run.
               info.setCompany(companyName);
                UserService.saveUserInfo(info,getActivity());
                // If ispass is neither "N" nor "Y", what stays 0 and handler ignores the message.
                if ("N".equals(isPass)) {
                    msg.what = 1;
                    msg.obj  = MapUtils.getString(map, "remark");

                } else if ("Y".equals(isPass)) {
                    msg.what = 2;


                }
                handler.sendMessage(msg);
            }
        }
    };
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("company_cer");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void setContext() {
        accDataNoProgress(new accCallBack());
    }

    private void  accDataNoProgress(ICallBack callBack){
        // Posts userid to /freight/lastCompanyAuth; the reply arrives in callBack.execute.
        DefaultHttpRequest.defaultReqest(getActivity(), "/freight/lastCompanyAuth",accParam(), callBack);
    }

    private Map<String, String> accParam() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);// 用户ID
        return map;
    }

    /**
     * Maps a status to notice text and control state. Empty status invites a first application;
     * "N" shows remark and enables only the button; "D" and "Y" disable the button, all four
     * fields and both photos. Any other value changes nothing.
     */
    private void showAuthContent(String status){
        if (Utils.isNull(status)) {
            tvNotice.setText("您的企业信息未审核，\n审核企业信息将提高您的信息可信度。");
            btnCommit.setBackgroundResource(R.color.blue);
            btnCommit.setEnabled(true);
        } else if (status.equals("N")) {
            tvNotice.setText("审核未通过，未通过原因" + remark + "," + "\n"
                    + "请填写真实资料，并重新申请审核。");
            btnCommit.setBackgroundResource(R.color.blue);
            btnCommit.setEnabled(true);
            btnCommit.setText("申请认证");
        } else if (status.equals("D")) {
            tvNotice.setText("企业信息审核中，\n预计审核将在两个工作日内完成");
            btnCommit.setText("认证中");
            btnCommit.setBackgroundResource(R.color.grey);
            btnCommit.setEnabled(false);
            edtLicensecode.setFocusable(false);
            edtLicensecode.setFocusableInTouchMode(false);

            edtCompanyAddr.setEnabled(false);
            edtCompanyName.setEnabled(false);
            edtLicensecode.setEnabled(false);
            edtOrgCode.setEnabled(false);
            ivOrgCodePic.setEnabled(false);
            ivbuspic.setEnabled(false);
        } else if (status.equals("Y")) {
            tvNotice.setText("您的企业信息已通过审核，\n您已获得了企业核验微章。");
            btnCommit.setBackgroundResource(R.color.grey);
            btnCommit.setText("认证已通过");
            btnCommit.setEnabled(false);

            edtCompanyAddr.setEnabled(false);
            edtCompanyName.setEnabled(false);
            edtLicensecode.setEnabled(false);
            edtOrgCode.setEnabled(false);

            ivOrgCodePic.setEnabled(false);
            ivbuspic.setEnabled(false);
        }
    }

    /**
     * Nothing is sent unless the user confirms; cancel only closes the dialog.
     */
    private void startCommit(){
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert_title_prompt)
                .setMessage("请检查填写的信息是否真实有效，是否继续提交审核？")
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Reqest();

                    }

                }).setNegativeButton(R.string.btn_cancle, null)
                .show();
    }
    /**
     * Copies the four fields into the shared strings that Reqest and the broadcast receiver use
     * later, then checks them in order and shows a toast for the first failure. The org code and
     * the organisation-code photo are not checked, and the licence photo must be in BaseImageCache
     * under buspic.
     */
    public void startApply() {
        companyName = edtCompanyName.getText().toString();
        orgCode = edtOrgCode.getText().toString();
        companyAddr = edtCompanyAddr.getText().toString();
        licenseCode = edtLicensecode.getText().toString();

        if (Utils.isNull(companyName)) {
            Toast.makeText(getActivity(),"企业名称不为空",Toast.LENGTH_SHORT).show();

        } else if (Utils.isNull(companyAddr)) {
            Toast.makeText(getActivity(),"企业地址不为空",Toast.LENGTH_SHORT).show();

        } else if(Utils.isNull(licenseCode)){
            Toast.makeText(getActivity(),"经营许可证号不为空",Toast.LENGTH_SHORT).show();
        } else if(BaseImageCache.getImage(buspic)==null){
            Toast.makeText(getActivity(),"经营许可证照片不能为空",Toast.LENGTH_SHORT).show();
        } else {
            startCommit();
        }
    }


    /**
     * Builds a request with text fields from startApply and picture bytes from the cache. Any
     * exception is only printed, so the user sees no message.
     */
    private void Reqest() {
        try {

            Bitmap orgCodePic =  BaseImageCache.getImage(orgPic);

            Bitmap busCodePic =  BaseImageCache.getImage(buspic);

            HashMap<String, String> params =  new HashMap<String, String>();
            params.put("userid", userId);// 用户ID
            params.put("companyName", companyName);
            params.put("taxNo", orgCode);
            params.put("addr", companyAddr);
            params.put("licenseNo", licenseCode);
            HashMap<String, byte[]> fileMap = new HashMap<String, byte[]>();
            // The organisation-code photo is optional and is sent only when present; licenseNoPic
            // is always added because startApply required it.
            if (orgCodePic != null) {
                fileMap.put("taxNoPic", ImageUtil.bitmapToByte(orgCodePic));
            }
            fileMap.put("licenseNoPic", ImageUtil.bitmapToByte(busCodePic));
            DefaultHttpRequest.defaultReqest(getActivity(),"/freight/appCompanyAuth",
                    params,fileMap,new ICallBack(){

                        @Override
                        public void execute(HttpResult result) {
                            // "1" means success here and in accCallBack. The status becomes "D",
                            // the form locks, the user is saved, and the fragment is popped off
                            // the back stack.
                            if ("1".equals(result.getResult())) {
                                userInfo.setCompanyAuthStatus("D");
                                showAuthContent("D");
                                UserService.saveUserInfo(userInfo,getActivity());

                                getFragmentManager().popBackStack();

                            } else {
                                // On failure the server's info text is shown and the form stays
                                // editable for another try.
                                Toast.makeText(getActivity(),"保存失败,失败原因:"+result.getInfo(),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup once and reuses it. mView is null on later calls, so the touch listener
     * below is attached only when the popup is first built.
     */
    private void showPopup(int type) {

        ListView listView;
        View mView = null;
        if (popupWindow == null) {
            mView = getLayoutInflater(null).inflate(R.layout.picture_popup_menu, null, true);
            popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            listView = (ListView) mView.findViewById(R.id.lv_popup_menu);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.picture_popup_menu_item, getResources().getStringArray(
                    R.array.picture_popup_item));
            listView.setAdapter(adapter);
        } else {
            listView = (ListView) popupWindow.getContentView().findViewById(R.id.lv_popup_menu);
        }
        // The item listener is replaced on every call so that it carries the type of the photo
        // just tapped.
        listView.setOnItemClickListener(new PicturePopupMenuOnItemClickListener(type));
        // Only shows the popup when it is not already on screen.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            if (mView != null){
                // Touches that reach the popup's content view close it.
                mView.setOnTouchListener(new View.OnTouchListener() {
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
     * Handles the chosen popup row for the photo given by type: row 0 shows the current photo, row
     * 1 takes a new one, and other rows only close the popup.
     */
    private class PicturePopupMenuOnItemClickListener implements AdapterView.OnItemClickListener {

        private int type;

        public PicturePopupMenuOnItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            switch (position) {
                case 0:
                    // Row 0 replaces the camera intent. The url passed is the photo's current
                    // cache key, which is null until a photo exists.
                    intent = new Intent(getActivity(), PhotoDisplayActivity.class);
                    switch (type) {
                        case BUS_CODE_PHOTOGRAPH:// 组织机构代码照片
                            intent.putExtra("url", orgPic);
                            break;
                        case BUS_PHOTOGRAPH:// 营业执照照片
                            intent.putExtra("url", buspic);
                            break;
                    }
                    startActivity(intent);
                    break;
                case 1:
                    // The file name depends on both the photo type and userId, so the two photos
                    // never share a file.
                    String mPicFile = "";
                    switch (type) {
                        case BUS_CODE_PHOTOGRAPH:// 组织机构代码照片
                            mPicFile = String.format(F_PATH, userId);
                            break;
                        case BUS_PHOTOGRAPH:// 营业执照照片
                            mPicFile = String.format(B_PATH, userId);
                            break;
                    }
                    // The camera is told to write the full image to a fixed per-user file, so
                    // onActivityResult rebuilds that path from userId rather than reading the
                    // returned Intent. With userId "42" and type BUS_PHOTOGRAPH the file is
                    // mFileDir/busnumcode_42.jpg.
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    File dirFile = new File(mFileDir);
                    // Creates the photo folder first so the output file has a directory to go
                    // into.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(new File(mFileDir, mPicFile));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // type serves as the request code.
                    startActivityForResult(intent, type);
                    break;
            }
            // The popup closes after any row, including rows with no action.
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues; a cancelled capture leaves the old photo and its cache key
        // unchanged.
        String mFrontFile;
        switch (requestCode) {
            case BUS_CODE_PHOTOGRAPH:
                if (resultCode == Activity.RESULT_OK){
                    mFrontFile = String.format(F_PATH, userId);
                    startPhotoZoom(Uri.fromFile(new File(mFileDir, mFrontFile)), requestCode);
                }
                break;
            case BUS_PHOTOGRAPH:
                if (resultCode == Activity.RESULT_OK){
                    mFrontFile = String.format(B_PATH, userId);
                    startPhotoZoom(Uri.fromFile(new File(mFileDir, mFrontFile)), requestCode);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scales the captured file with ImageUtil.zoomBitmap, passing 400 as its size argument, stores
     * the bitmap under the file URI string and shows it in the matching view. If scaling throws,
     * the key is not changed and a toast asks the user to take the photo again.
     */
    public void startPhotoZoom(Uri uri, int type) {
        try {
            Bitmap bm = ImageUtil.zoomBitmap(getActivity().getContentResolver(),uri,400);
            if (type == BUS_CODE_PHOTOGRAPH) {
                orgPic = uri.toString();
                BaseImageCache.refreshImage(orgPic, bm);
                BaseImageCache.loadImage(orgPic,ivOrgCodePic);
            }
            if (type == BUS_PHOTOGRAPH){
                buspic = uri.toString();
                BaseImageCache.refreshImage(buspic,bm);
                BaseImageCache.loadImage(buspic,ivbuspic);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),"照片读取失败，请重新拍照",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        if (mBroadcastReceiver!=null){
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }
    /**
     * Fills the form from the last application when the server returns "1" with a map in rsObj;
     * otherwise the form stays as init left it.
     */
    private class accCallBack implements ICallBack{
        @Override
        public void execute(HttpResult result) {
            if ("1".equals(result.getResult())) {
                Map<String, Object> tempMap = (Map<String, Object>) result.getRsObj();
                if (tempMap != null) {
                    companyName = MapUtils.getString(tempMap, "companyName");
                    orgCode = MapUtils.getString(tempMap, "taxNo");
                    companyAddr = MapUtils.getString(tempMap, "addr");
                    licenseCode = MapUtils.getString(tempMap, "licenseNo");
                    // 原企业认证照片
                    String orgPicTemp = MapUtils.getString(tempMap, "taxNoPic");
                    String busPicTemp = MapUtils.getString(tempMap, "licenseNoPic");
                    // Picture names from the server become download URLs, which act as the default
                    // cache keys.
                    orgPic = Utils.getDownPicUrl(orgPicTemp);
                    buspic = Utils.getDownPicUrl(busPicTemp);
                    uploadPath = orgPic;
                    applyDate = MapUtils.getString(tempMap, "applydate");
                    status = MapUtils.getString(tempMap, "status");
                    remark = MapUtils.getString(tempMap, "remark");
                    edtCompanyName.setText(companyName);
                    edtOrgCode.setText(orgCode);
                    edtCompanyAddr.setText(companyAddr);
                    edtLicensecode.setText(licenseCode);

                    // A photo captured on this device for this user takes priority over the server
                    // copy. If the cache holds the local path, that photo is shown and becomes the
                    // key. Otherwise, when the server sent a picture, its cache entry is cleared
                    // and reloaded from the URL into the view.
                    String cacheFrontPicPath = mFileDir + "/"
                            + String.format(F_PATH, userInfo.getUserId());
                    String cacheBrontPicPath = mFileDir + "/"
                            + String.format(B_PATH, userInfo.getUserId());
                    if (BaseImageCache.contains(cacheFrontPicPath)){
                        BaseImageCache.loadImage(cacheFrontPicPath,ivOrgCodePic);
                        orgPic = cacheFrontPicPath;
                    } else {
                        if (!Utils.isNull(orgPicTemp)){
                            BaseImageCache.clear(orgPic);
                            BaseImageCache.refreshImage(orgPic,ivOrgCodePic);
                        }
                    }
                    if (BaseImageCache.contains(cacheBrontPicPath)){
                        BaseImageCache.loadImage(cacheBrontPicPath,ivbuspic);
                        buspic = cacheBrontPicPath;
                    } else{
                        if (!Utils.isNull(busPicTemp)){
                            BaseImageCache.clear(buspic);
                            BaseImageCache.refreshImage(buspic,ivbuspic);
                        }
                    }
                    // 相应显示
                    showAuthContent(status);
                }
            }
        }
    }
}
