/*
 * Collects a company's certification details and four document photos, keeps them as a draft in
 * shared preferences across pause and resume, and sends them for review. Photos arrive in
 * onActivityResult, which maps the request code to picType and a URI; onPhotoPicked then shows,
 * caches and uploads the bitmap. For each photo type, the URL, server path and upload-failed
 * fields are shared state that checkAndSubmit, restoreDraft and submitAuth read later.
 * checkAndSubmit copies the inputs into fields and validates them before a confirm dialog, and
 * submitAuth posts those fields. onDestroy clears the draft, so it lasts only as long as the
 * activity.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.view.AnimationView;

import java.io.File;
import java.util.HashMap;

/**
 * 公司认证
 */
public class CompanyAuthActivity extends BaseActivity {
    /**
     * Name of the private preferences file that holds the draft; saveDraft, restoreDraft and
     * clearDraft all use it.
     */
    private static final String PREF_COMPANY = "freight.companyauth";

    /**
     * File name patterns for camera shots, filled with userId in onActivityResult. For example,
     * userId "42" turns CAMERA_TAX_PIC into buscode_42.jpg, which is then looked up in photoDir.
     */
    private static final String CAMERA_TAX_PIC = "buscode_%1$s.jpg";
    private static final String CAMERA_BUSINESS_PIC = "busnumcode_%1$s.jpg";
    private static final String CAMERA_BUSLICENSE_PIC = "license_%1$s.jpg";
    private static final String CAMERA_SHOP_PIC = "shop_%1$s.jpg";

    /**
     * Request codes 1 to 4 mark camera results, whose picture is read from a file in photoDir
     * rather than from the result intent.
     */
    private static final int REQUEST_CAMERA_TAX = 1;
    private static final int REQUEST_CAMERA_BUSINESS = 2;
    private static final int REQUEST_CAMERA_BUSLICENSE = 3;
    private static final int REQUEST_CAMERA_SHOP = 4;

    /**
     * Request codes 100 to 400 mark picked photos, whose URI comes from the result intent; both
     * sets map to the same picType values 1 to 4.
     */
    private static final int REQUEST_TAX_PHOTO = 1 * 100;
    private static final int REQUEST_BUSINESS_PHOTO = 2 * 100;
    private static final int REQUEST_BUSLICENSE_PHOTO = 3 * 100;
    private static final int REQUEST_SHOP_PHOTO = 4 * 100;

    UserInfo userInfo;
    String userId;
    private EditText companyNameInput;
    private EditText orgCodeInput;
    private EditText busNumberInput;
    private TextView noticeText;
    private EditText legalRepInput;
    private EditText capitalInput;
    TextView addressView;
    private Button commitButton;
    AnimationView orgCodeAnim;
    AnimationView busNumberAnim;
    AnimationView businessAnim;
    AnimationView shopAnim;
    /**
     * Form values copied from the inputs by checkAndSubmit and sent by submitAuth. They start as
     * empty strings rather than null.
     */
    private String companyName = "";
    private String taxNo = "";
    /**
     * No input in this class feeds these two. restoreDraft fills them from the draft unless
     * addrLoaded is set, and submitAuth sends whatever they hold.
     */
    String areaCode = "";
    private String fullAddress = "";
    String addrDetail = "";
    private String licenseNo = "";
    private String legalPerson = "";
    private String regCapital = "";
    private String placeholderText = "";
    /**
     * URL of each photo as shown. onPhotoPicked sets it to the local URI string, or restoreDraft
     * sets it to a URL built from a saved path. checkAndSubmit treats a non-empty value as a
     * chosen photo.
     */
    String busnessPicUrl;//经营许可证
    String taxPicUrl;//税务登记
    String licensePicUrl;//营业执照
    String shopPicUrl;//门店照片

    /**
     * checkAndSubmit refuses to go on while the flag for a required photo, or for a chosen shop
     * photo, equals "Y".
     */
    String busnessUploadFailed;
    String taxUploadFailed;
    String licenseUploadFailed;
    String shopUploadFailed;


    /**
     * Server paths of the uploaded photos, saved to and restored from the draft and sent by
     * submitAuth. The busness path goes as licenseNoPic and the licence path as operatelicpath.
     */
    String busnessPicPath; //busness
    String taxPicPath; //tax
    String licensePicPath; //licence
    String shopPicPath; //shop

    private BroadcastReceiver addrReceiver;
    private IntentFilter addrFilter;

    /**
     * Last decoded photo, handed to uploadPhoto.
     */
    private Bitmap photoBitmap;
    /**
     * Camera shots are looked up here by file name in onActivityResult.
     */
    String photoDir;
    PopupWindow photoPopup;

    /**
     * Which photo slot the next result belongs to. onActivityResult sets it before onPhotoPicked
     * reads it, and showPhotoMenu passes it by value into the menu listener.
     */
    int picType;//1 税务登记  2 经营许可证 3 营业执照 4 门店照片

    /**
     * When true, restoreDraft leaves the address view, addrDetail and areaCode alone instead of
     * loading the saved ones.
     */
    boolean addrLoaded = false;

    /**
     * An empty status unlocks the submit button and the four photo views. "D" relabels and
     * disables the button and locks every input and photo view. Any other status changes nothing,
     * so the screen keeps its current state.
     */
    void updateStatus(String status) {
        if (AppUtil.isEmpty(status)) {
            noticeText.setText("您的企业信息未审核，\n审核企业信息将提高您的信息可信度。");
            commitButton.setBackgroundResource(R.drawable.register_user);
            commitButton.setEnabled(true);
            orgCodeAnim.getRivImg().setEnabled(true);
            busNumberAnim.getRivImg().setEnabled(true);
            businessAnim.getRivImg().setEnabled(true);
            shopAnim.getRivImg().setEnabled(true);
        } else if (status.equals("D")) {
            noticeText.setText("企业信息审核中，\n预计审核将在两个工作日内完成");
            commitButton.setText("认证中");
            commitButton.setBackgroundResource(R.drawable.identify_commit);
            commitButton.setEnabled(false);
            busNumberInput.setFocusable(false);
            busNumberInput.setFocusableInTouchMode(false);
            addressView.setEnabled(false);
            companyNameInput.setEnabled(false);
            busNumberInput.setEnabled(false);
            orgCodeInput.setEnabled(false);
            legalRepInput.setEnabled(false);
            capitalInput.setEnabled(false);
            orgCodeAnim.getRivImg().setEnabled(false);
            busNumberAnim.getRivImg().setEnabled(false);
            businessAnim.getRivImg().setEnabled(false);
            shopAnim.getRivImg().setEnabled(false);
        }
    }

    /**
     * Binds the views, loads the user and photo directory, sets placeholder images and attaches
     * listeners. Each photo view gets its own listener class: busNumberAnim the business one,
     * orgCodeAnim the tax one, businessAnim the license one, shopAnim the shop one.
     */
    private void initViews() {
        companyNameInput = (EditText) findViewById(R.id.edt_company_name);
        addressView = (TextView) findViewById(R.id.edt_company_add);
        busNumberInput = (EditText) findViewById(R.id.edt_bus_number);
        orgCodeInput = (EditText) findViewById(R.id.edt_org_number);
        legalRepInput = (EditText) findViewById(R.id.edt_legal_representative);
        capitalInput = (EditText) findViewById(R.id.edt_registered_capital);

        orgCodeAnim = (AnimationView) findViewById(R.id.iv_orgcode_animation);
        busNumberAnim = (AnimationView) findViewById(R.id.iv_bus_animation);
        businessAnim = (AnimationView) findViewById(R.id.iv_business_animation);
        shopAnim = (AnimationView) findViewById(R.id.iv_shop_animation);

        noticeText = (TextView) findViewById(R.id.tv_notice);
        commitButton = (Button) findViewById(R.id.btn_commit);

        titleText.setText(getResources().getString(R.string.text_company_certificate));
        // getUserInfo must return a user here, because getUserId is called on it directly; userId
        // later names camera files and goes into submitAuth.
        userInfo = UserInfoStore.getUserInfo(this);
        userId = userInfo.getUserId();
        // This must match where camera shots are written, because onActivityResult opens photoDir
        // plus the file name for camera codes.
        photoDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/photo";

        orgCodeAnim.getRivImg().setImageResource(R.drawable.ide_default_pic);
        busNumberAnim.getRivImg().setImageResource(R.drawable.ide_default_pic);
        businessAnim.getRivImg().setImageResource(R.drawable.ide_default_pic);
        shopAnim.getRivImg().setImageResource(R.drawable.ide_default_pic);

        addressView.setOnClickListener(new CompanyAuthSiteClickListener(this));
        busNumberAnim.getRivImg().setOnClickListener(new CompanyAuthBusinessClickListener(this));

        orgCodeAnim.getRivImg().setOnClickListener(new CompanyAuthTaxClickListener(this));

        businessAnim.getRivImg().setOnClickListener(new CompanyAuthLicenseClickListener(this));

        shopAnim.getRivImg().setOnClickListener(new CompanyAuthShopClickListener(this));

        commitButton.setOnClickListener(new CompanyAuthSubmitClickListener(this));
    }

    /**
     * The cancel button has no listener, so it only closes the dialog; the confirm button hands
     * off to CompanyAuthDialogListener.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title_prompt);
        builder.setMessage("请检查填写的信息是否真实有效，是否继续提交审核？");
        builder.setPositiveButton(R.string.btn_confirm, new CompanyAuthDialogListener(this));
        builder.setNegativeButton(R.string.btn_cancle, null);
        builder.show();
    }

    //提交认证
    final void submitAuth() {
        // Sends the fields set by the last checkAndSubmit, not the current inputs, plus areaCode
        // and addrDetail as they stand. The four photos go as server paths inside the parameter
        // map, and no files map is passed. Any exception is only printed.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("companyName", companyName);
            params.put("legalperson", legalPerson);
            params.put("regcapital", regCapital);
            params.put("taxNo", taxNo);
            params.put("areaCode", areaCode);
            params.put("addr", addrDetail);
            params.put("fulladdr", fullAddress);
            params.put("licenseNo", licenseNo);
            params.put("taxNoPic", taxPicPath);
            params.put("licenseNoPic", busnessPicPath);
            params.put("operatelicpath", licensePicPath);
            params.put("shopphotopath", shopPicPath);

            HttpUtil.sendAsyncWithFilesSilent(this, "freight.appCompanyAuth", params, null, new CompanyAuthSaveCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen (-1 is match parent), focusable popup listing the photo source choices.
     * picType is copied into the item listener when the popup is built, so it must be set before
     * this call.
     */
    final void showPhotoMenu() {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.picture_popup_menu, null, true);
        photoPopup = new PopupWindow(popupView, -1, -1, true);
        // PopupWindow needs a background drawable before outside touches and the back key can
        // dismiss it on older platform versions.
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        ListView popupMenu = (ListView) popupView.findViewById(R.id.lv_popup_menu);
        popupMenu.setAdapter(new ArrayAdapter(this,
                R.layout.picture_popup_menu_item,
                getResources().getStringArray(R.array.picture_popup_menu_item)));
        popupMenu.setOnItemClickListener(new CompanyAuthPickItemListener(this, picType));
        if (photoPopup.isShowing()) {
            return;
        }
        photoPopup.setOutsideTouchable(true);
        photoPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        if (popupView != null) {
            popupView.setOnTouchListener(new CompanyAuthPopupTouchListener(this));
        }
        photoPopup.update();
    }

    /**
     * Runs on every pause. Photo paths are written only when non-empty, so an empty field never
     * overwrites a path saved earlier. The key lisenseCode holds busNumberInput, and commit writes
     * synchronously.
     */
    private void saveDraft() {
        SharedPreferences settings = getSharedPreferences(PREF_COMPANY, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("companyName", companyNameInput.getText().toString());
        editor.putString("orgCode", orgCodeInput.getText().toString());
        editor.putString("companyAddr", addressView.getText().toString());
        editor.putString("areaCode", areaCode);
        editor.putString("companyAddrDetail", addrDetail);
        editor.putString("lisenseCode", busNumberInput.getText().toString());
        editor.putString("legalRepresentativeCode", legalRepInput.getText().toString());
        editor.putString("registeredCapitalCode", capitalInput.getText().toString());

        if (!AppUtil.isEmpty(busnessPicPath)) {
            editor.putString("busness", busnessPicPath);
        }
        if (!AppUtil.isEmpty(taxPicPath)) {
            editor.putString("tax", taxPicPath);
        }
        if (!AppUtil.isEmpty(licensePicPath)) {
            editor.putString("bl", licensePicPath);
        }
        if (!AppUtil.isEmpty(shopPicPath)) {
            editor.putString("shop", shopPicPath);
        }
        editor.commit();
    }

    /**
     * Missing keys give empty strings. A photo path is loaded only into an empty field, so a path
     * already in memory wins over the saved one. Each loaded path is turned into a URL by
     * AppUtil.buildPicUrl and reloaded into its view.
     */
    private void restoreDraft() {
        SharedPreferences pref = getSharedPreferences(PREF_COMPANY, MODE_PRIVATE);
        companyNameInput.setText(pref.getString("companyName", ""));
        orgCodeInput.setText(pref.getString("orgCode", ""));
        busNumberInput.setText(pref.getString("lisenseCode", ""));
        legalRepInput.setText(pref.getString("legalRepresentativeCode", ""));
        capitalInput.setText(pref.getString("registeredCapitalCode", ""));
        if (!addrLoaded) {
            addressView.setText(pref.getString("companyAddr", ""));
            addrDetail = pref.getString("companyAddrDetail", "");
            areaCode = pref.getString("areaCode", "");
        }
        // Pairing of saved keys to views: busness goes to busNumberAnim, tax to orgCodeAnim, bl to
        // businessAnim and shop to shopAnim. onPhotoPicked uses the same pairing.
        if (AppUtil.isEmpty(busnessPicPath)) {
            busnessPicPath = pref.getString("busness", "");
            if (!AppUtil.isEmpty(busnessPicPath)) {
                busnessPicUrl = AppUtil.buildPicUrl(busnessPicPath);
                ImageLoader.reloadImage(busnessPicUrl, busNumberAnim.getRivImg());
            }
        }
        if (AppUtil.isEmpty(taxPicPath)) {
            taxPicPath = pref.getString("tax", "");
            if (!AppUtil.isEmpty(taxPicPath)) {
                taxPicUrl = AppUtil.buildPicUrl(taxPicPath);
                ImageLoader.reloadImage(taxPicUrl, orgCodeAnim.getRivImg());
            }
        }
        if (AppUtil.isEmpty(licensePicPath)) {
            licensePicPath = pref.getString("bl", "");
            if (!AppUtil.isEmpty(licensePicPath)) {
                licensePicUrl = AppUtil.buildPicUrl(licensePicPath);
                ImageLoader.reloadImage(licensePicUrl, businessAnim.getRivImg());
            }
        }
        if (AppUtil.isEmpty(shopPicPath)) {
            shopPicPath = pref.getString("shop", "");
            if (!AppUtil.isEmpty(shopPicPath)) {
                shopPicUrl = AppUtil.buildPicUrl(shopPicPath);
                ImageLoader.reloadImage(shopPicUrl, shopAnim.getRivImg());
            }
        }
    }

    /**
     * Called from onDestroy, so the draft does not outlive the activity; clear removes every key
     * in the file.
     */
    private void clearDraft() {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_COMPANY, MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    //照片上传
    public void uploadPhoto(Bitmap photoBitmap) {
        // Only the user id goes as a plain parameter; the encoded bitmap is sent as the file field
        // "img", and CompanyAuthUploadCallback receives the answer.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userInfo.getUserId());
        HashMap filesMap = new HashMap<>();
        filesMap.put("img", BitmapUtils.encodeBitmap(photoBitmap));
        HttpUtil.sendAsyncWithFiles(this, "upload.uploadImage", params, filesMap, new CompanyAuthUploadCallback(this));
    }

    /**
     * picType picks the slot: 1 is tax and orgCodeAnim, 2 is busness and busNumberAnim, 3 is
     * licence and businessAnim, 4 is shop and shopAnim. The URI string becomes that slot's URL and
     * the bitmap is cached under the same key. If decoding throws, the error is printed and
     * nothing changes or uploads.
     */
    public void onPhotoPicked(Uri picUri) {
        try {
            photoBitmap = BitmapUtils.decodeUri(getContentResolver(), picUri, 400);

            if (picType == 1) {
                taxPicUrl = picUri.toString();
                ImageLoader.cacheBitmap(taxPicUrl, photoBitmap);
                orgCodeAnim.getRivImg().setImageBitmap(photoBitmap);
            }
            if (picType == 2) {
                busnessPicUrl = picUri.toString();
                ImageLoader.cacheBitmap(busnessPicUrl, photoBitmap);
                busNumberAnim.getRivImg().setImageBitmap(photoBitmap);
            }
            if (picType == 3) {
                licensePicUrl = picUri.toString();
                ImageLoader.cacheBitmap(licensePicUrl, photoBitmap);
                businessAnim.getRivImg().setImageBitmap(photoBitmap);
            }
            if (picType == 4) {
                shopPicUrl = picUri.toString();
                ImageLoader.cacheBitmap(shopPicUrl, photoBitmap);
                shopAnim.getRivImg().setImageBitmap(photoBitmap);
            }

            // Reached for any picType once decoding succeeds.
            uploadPhoto(photoBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks in order: text fields, then for the business, tax and licence photos a non-empty URL
     * and no "Y" failure flag. The first failure shows a toast and stops. A toast duration of 0
     * equals Toast.LENGTH_SHORT. Only when every check passes does the confirm dialog open.
     */
    public void checkAndSubmit() {
        companyName = companyNameInput.getText().toString();
        taxNo = orgCodeInput.getText().toString();
        fullAddress = addressView.getText().toString();
        licenseNo = busNumberInput.getText().toString();
        legalPerson = legalRepInput.getText().toString();
        regCapital = capitalInput.getText().toString();
        if (AppUtil.isEmpty(companyName)) {
            Toast.makeText(CompanyAuthActivity.this, "公司名称不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(fullAddress)) {
            Toast.makeText(CompanyAuthActivity.this, "企业地址不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(licenseNo)) {
            Toast.makeText(CompanyAuthActivity.this, "经营许可证号不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(taxNo)) {
            Toast.makeText(CompanyAuthActivity.this, "税务登记号不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(legalPerson)) {
            Toast.makeText(CompanyAuthActivity.this, "法定代表人不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(regCapital)) {
            Toast.makeText(CompanyAuthActivity.this, "注册资本不能为空", 0).show();
            return;
        }
        if (AppUtil.isEmpty(busnessPicUrl)) {
            Toast.makeText(CompanyAuthActivity.this, "经营许可证照片不能为空", 0).show();
            return;
        }
        if ("Y".equals(busnessUploadFailed)) {
            Toast.makeText(CompanyAuthActivity.this, "经营许可证照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtil.isEmpty(taxPicUrl)) {
            Toast.makeText(CompanyAuthActivity.this, "税务登记照片不能为空", 0).show();
            return;
        }
        if ("Y".equals(taxUploadFailed)) {
            Toast.makeText(CompanyAuthActivity.this, "税务登记照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtil.isEmpty(licensePicUrl)) {
            Toast.makeText(CompanyAuthActivity.this, "营业执照不能为空", 0).show();
            return;
        }
        if ("Y".equals(licenseUploadFailed)) {
            Toast.makeText(CompanyAuthActivity.this, "营业执照上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
            return;
        }
        // The shop photo is optional: its failure flag matters only once a shop photo was chosen.
        if (!AppUtil.isEmpty(shopPicUrl)) {
            if ("Y".equals(shopUploadFailed)) {
                Toast.makeText(CompanyAuthActivity.this, "门店照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
                return;
            }
        }
        showConfirmDialog();
    }

    /**
     * addrFilter and addrReceiver must exist first, and onCreate creates them just before calling
     * this. The receiver then gets broadcasts for the companyAuthAddr action.
     */
    public void registerAddrReceiver() {
        addrFilter.addAction("companyAuthAddr");
        registerReceiver(addrReceiver, addrFilter);
    }

    //1 tax 2 busness 3 licence 4 shop
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Camera codes set fileName, so the URI is rebuilt from photoDir. Picker codes keep the
        // intent's data URI. For example, REQUEST_BUSLICENSE_PHOTO (300) with RESULT_OK starts
        // businessAnim, sets picType 3 and passes the returned URI on. A result other than
        // RESULT_OK leaves fileName empty and picType unchanged.
        Uri picUri = null;
        String fileName = "";
        switch (requestCode) {
            case REQUEST_CAMERA_TAX:
                if (resultCode == RESULT_OK) {
                    orgCodeAnim.startAnimation();
                    fileName = String.format(CAMERA_TAX_PIC, userId);
                    picType = 1;
                }
                break;
            case REQUEST_CAMERA_BUSINESS:
                if (resultCode == RESULT_OK) {
                    busNumberAnim.startAnimation();
                    fileName = String.format(CAMERA_BUSINESS_PIC, userId);
                    picType = 2;
                }
                break;
            case REQUEST_CAMERA_BUSLICENSE:
                if (resultCode == RESULT_OK) {
                    businessAnim.startAnimation();
                    fileName = String.format(CAMERA_BUSLICENSE_PIC, userId);
                    picType = 3;
                }
                break;
            case REQUEST_CAMERA_SHOP:
                if (resultCode == RESULT_OK) {
                    shopAnim.startAnimation();
                    fileName = String.format(CAMERA_SHOP_PIC, userId);
                    picType = 4;
                }
                break;
            case REQUEST_TAX_PHOTO:
                if (resultCode == RESULT_OK) {
                    orgCodeAnim.startAnimation();
                    picType = 1;
                }
                break;
            case REQUEST_BUSINESS_PHOTO:
                if (resultCode == RESULT_OK) {
                    busNumberAnim.startAnimation();
                    picType = 2;
                }
                break;
            case REQUEST_BUSLICENSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    businessAnim.startAnimation();
                    picType = 3;
                }
                break;
            case REQUEST_SHOP_PHOTO:
                if (resultCode == RESULT_OK) {
                    shopAnim.startAnimation();
                    picType = 4;
                }
                break;
        }
        // The intent data is read whatever the result code, so a non-null URI is passed on even
        // when no case above ran.
        if (imageReturnedIntent != null) {
            picUri = imageReturnedIntent.getData();
        }
        if (!AppUtil.isEmpty(fileName)) {
            picUri = Uri.fromFile(new File(photoDir, fileName));
        }
        if (picUri != null) {
            onPhotoPicked(picUri);
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is created and registered before initViews; onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_company_certificate);
        addrReceiver = new CompanyAuthAddrReceiver(this);
        addrFilter = new IntentFilter();
        registerAddrReceiver();
        initViews();
    }


    @Override
    public void onDestroy() {
        // clearDraft runs after the last onPause save, so the saved draft is wiped when the
        // activity ends.
        super.onDestroy();
        clearDraft();
        if (addrReceiver != null) {
            unregisterReceiver(addrReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here keeps the form when a screen started for a photo result covers this one.
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        // restoreDraft runs on every resume, including the first one after onCreate.
        restoreDraft();
    }


}
