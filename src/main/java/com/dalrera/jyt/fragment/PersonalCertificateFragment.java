/*
 * Identity verification form: the user enters name, ID number, address and phone and attaches a
 * front, back and personal photo, each uploaded as soon as it is picked. The slot in play is
 * picIndex (1 front, 2 back, 3 personal), set by the click listeners and onActivityResult and read
 * by handlePickedImage and UploadCallback. Submitting goes validateAndSubmit, confirmation dialog,
 * submitAuth, then SubmitAuthCallback, which shows status 'D'. Status broadcasts go through
 * StatusReceiver and StatusHandler to applyAuthStatus and a new fetchAuthStatus; the form is saved
 * as a draft on each pause.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.ResultCallback;
import com.dalrera.jyt.view.AnimationView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields without the private modifier are read and written directly by the listener and callback
 * classes in this package through their owner reference.
 */
public class PersonalCertificateFragment extends StatisticsFragment {
    protected FragmentManager childFragmentManager;
    private View rootView;
    EditText realNameEdit;
    EditText cardNumberEdit;
    EditText cardAddrEdit;
    EditText telEdit;
    AnimationView frontAnimView;
    AnimationView backAnimView;
    AnimationView personalAnimView;
    private Button submitButton;
    private TextView noticeView;
    /**
     * Loaded from UserInfoStore in bindViews; SubmitClickListener reloads it from the store on
     * every click.
     */
    UserInfo userInfo;
    /**
     * Each URI first holds the local URI of the picked image, then after a successful upload the
     * URL built from the server's picture name; validateAndSubmit only checks that they are
     * non-empty.
     */
    String frontUri, backUri, personalUri;
    /**
     * The pic fields hold the names returned by uploads and are sent with the form; the fail flags
     * are "Y" after a failed upload, "N" after a successful one and null before any upload.
     */
    String frontPic, backPic, personalPic, frontUploadFail, backUploadFail, personalUploadFail;
    /**
     * Set in bindViews; camera results in onActivityResult are read from files in this directory.
     */
    String photoDir;
    private String frontFileName = "", backFileName = "", personalFileName = "", tempFileName = "";
    /**
     * Last decoded image, used for the cache, the slot's view and the upload.
     */
    private Bitmap tempBitmap;

    /**
     * Created on the first call to showPicturePopup and reused afterwards.
     */
    PopupWindow popupWindow;
    /**
     * Current photo slot: 1 front, 2 back, 3 personal; with any other value handlePickedImage and
     * UploadCallback update no slot.
     */
    int picIndex;
    /**
     * authStatus is set by applyAuthStatus; remark is set by StatusReceiver and shown in the 'N'
     * notices.
     */
    String authStatus, remark;

    private IntentFilter filter;
    private BroadcastReceiver receiver;
    /**
     * Created with the fragment instance, so StatusReceiver can post to it as soon as it is
     * registered in onCreate.
     */
    Handler statusHandler = new StatusHandler(this);

    /**
     * Looks up the views, fills the address from the stored user info, puts default images in the
     * three photo slots, starts the asynchronous status fetch and wires the photo and submit click
     * listeners.
     */
    private void bindViews(View view) {
        realNameEdit = (EditText) view.findViewById(R.id.edt_real_name);
        cardNumberEdit = (EditText) view.findViewById(R.id.edt_card_number);
        cardAddrEdit = (EditText) view.findViewById(R.id.edt_card_addr);
        telEdit = (EditText) view.findViewById(R.id.edt_card_tel);
        frontAnimView = (AnimationView) view.findViewById(R.id.iv_front_animation);
        backAnimView = (AnimationView) view.findViewById(R.id.iv_back_animation);
        personalAnimView = (AnimationView) view.findViewById(R.id.iv_personal_animation);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        noticeView = (TextView) view.findViewById(R.id.tv_notice);

        userInfo = UserInfoStore.getUserInfo(getActivity());
        cardAddrEdit.setText(userInfo.getAddr());
        // For example, with external storage at /storage/emulated/0 and package p this gives
        // /storage/emulated/0/Android/data/p/files/photo.
        photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                + getActivity().getPackageName() + "/files/photo";
        frontAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
        backAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
        personalAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
        fetchAuthStatus();
        frontAnimView.getRivImg().setOnClickListener(new FrontPicClickListener(this));
        backAnimView.getRivImg().setOnClickListener(new BackPicClickListener(this));
        personalAnimView.getRivImg().setOnClickListener(new PersonalPicClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Asks the server for the user's latest auth record; the reply goes to the given callback.
     */
    private void loadLastAuth(ResultCallback callback) {
        Map<String, String> params = buildUserParams();
        HttpUtil.sendAsync(getActivity(), "freight.lastAppUserAuth", params, callback);
    }

    /**
     * Applies a status pushed by broadcast: 'Y' and 'N' change the button and notice, any other
     * value only records authStatus, which is also set on the user info from UserInfoStore without
     * saving it back. status must not be null, since equals is called on it.
     */
    void applyAuthStatus(String status) {
        this.authStatus = status;
        UserInfo userInfo = UserInfoStore.getUserInfo(getActivity());
        userInfo.setAuthStatus(authStatus);
        if (authStatus.equals("Y")) {
            submitButton.setText("重新认证");
            submitButton.setEnabled(true);
            noticeView.setText("您的身份证信息已通过审核，\n您已获得了身份证核验微章,可再次申请");
            submitButton.setBackgroundResource(R.drawable.identify_commit);
        } else if (authStatus.equals("N")) {
            realNameEdit.setEnabled(true);
            telEdit.setEnabled(true);
            cardNumberEdit.setEnabled(true);
            submitButton.setEnabled(true);
            frontAnimView.getRivImg().setEnabled(true);
            backAnimView.getRivImg().setEnabled(true);
            personalAnimView.getRivImg().setEnabled(true);
            noticeView.setText("审核未通过，未通过原因:" + remark + ",\n请填写真实资料，并重新申请审核。");
            submitButton.setText("申请认证");
            submitButton.setBackgroundResource(R.drawable.register_user);
        }
    }

    /**
     * Sets notice, button and input state: empty means never submitted, 'N' rejected with remark,
     * 'D' awaiting review with the button disabled, 'Y' passed. 'N', 'D' and 'Y' lock all four
     * text fields and the three photo slots; any other value changes nothing.
     */
    final void updateStatusView(String status) {
        if (AppUtil.isEmpty(status)) {
            noticeView.setText("您的身份证信息未审核，\n审核身份信息将提高您的信息可信度。");
            submitButton.setBackgroundResource(R.drawable.register_user);
            submitButton.setEnabled(true);
            frontAnimView.getRivImg().setEnabled(true);
            backAnimView.getRivImg().setEnabled(true);
            personalAnimView.getRivImg().setEnabled(true);
        } else if (status.equals("N")) {
            noticeView.setText("审核未通过，未通过原因:" + remark + "，\n请填写真实资料，并重新申请审核。");
            submitButton.setBackgroundResource(R.drawable.register_user);
            submitButton.setEnabled(true);
            // Both focus flags are cleared as well as enabled, so the name field cannot take focus
            // by touch either.
            realNameEdit.setFocusable(false);
            realNameEdit.setFocusableInTouchMode(false);
            realNameEdit.setEnabled(false);
            cardNumberEdit.setEnabled(false);
            telEdit.setEnabled(false);
            cardAddrEdit.setEnabled(false);
            frontAnimView.getRivImg().setEnabled(false);
            backAnimView.getRivImg().setEnabled(false);
            personalAnimView.getRivImg().setEnabled(false);
            submitButton.setText("申请认证");
        } else if (status.equals("D")) {
            noticeView.setText("个人信息审核中，\n预计审核将在两个工作日内完成");
            submitButton.setBackgroundResource(R.drawable.identify_commit);
            submitButton.setEnabled(false);
            realNameEdit.setFocusable(false);
            realNameEdit.setFocusableInTouchMode(false);
            realNameEdit.setEnabled(false);
            cardNumberEdit.setEnabled(false);
            telEdit.setEnabled(false);
            cardAddrEdit.setEnabled(false);
            frontAnimView.getRivImg().setEnabled(false);
            backAnimView.getRivImg().setEnabled(false);
            personalAnimView.getRivImg().setEnabled(false);
            submitButton.setText("认证中");
        } else if (status.equals("Y")) {
            noticeView.setText("您的身份证信息已通过审核，\n您已获得了身份证核验微章,可再次申请");
            submitButton.setBackgroundResource(R.drawable.register_user);
            submitButton.setText("重新认证");
            submitButton.setEnabled(true);
            realNameEdit.setFocusable(false);
            realNameEdit.setFocusableInTouchMode(false);
            realNameEdit.setEnabled(false);
            cardNumberEdit.setEnabled(false);
            telEdit.setEnabled(false);
            cardAddrEdit.setEnabled(false);
            frontAnimView.getRivImg().setEnabled(false);
            backAnimView.getRivImg().setEnabled(false);
            personalAnimView.getRivImg().setEnabled(false);
        }
    }

    /**
     * Re-queries the server for the latest auth record; called from bindViews and after every
     * broadcast status change through StatusHandler.
     */
    final void fetchAuthStatus() {
        loadLastAuth(new PersonalAuthLoadCallback(this));
    }

    /**
     * Request parameters holding only the user id.
     */
    private Map<String, String> buildUserParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userInfo.getUserId());
        return params;
    }

    /**
     * Only the positive button proceeds, to submitAuth through SubmitConfirmListener; cancel just
     * closes the dialog.
     */
    private void showSubmitConfirm() {
        String info = "请检查填写的信息是否真实有效，是否继续提交审核？";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert_title_prompt).setMessage(info)
                .setPositiveButton(R.string.btn_confirm, new SubmitConfirmListener(this))
                .setNegativeButton(R.string.btn_cancle, null);
        builder.show();
    }

    /**
     * Shown by SubmitClickListener when the stored status is 'Y' or 'N'; confirming leaves this
     * screen for PersonalAuthActivity.
     */
    final void showReauthConfirm() {
        String info = "确定要重新认证？";
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert_title_prompt).setMessage(info)
                .setPositiveButton(R.string.btn_confirm, new ReauthConfirmListener(this))
                .setNegativeButton(R.string.btn_cancle, null);
        builder.show();
    }

    /**
     * Sends the form text and the three server-side photo names with no file map, since each photo
     * was uploaded when picked. The reply goes to SubmitAuthCallback; an exception while building
     * the request is only printed.
     */
    final void submitAuth() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", userInfo.getUserId());
            params.put("name", realNameEdit.getText().toString());
            params.put("idNo", cardNumberEdit.getText().toString());
            params.put("addr", cardAddrEdit.getText().toString());
            params.put("phone", telEdit.getText().toString());
            params.put("frontPic", frontPic);
            params.put("backPic", backPic);
            params.put("personalPic", personalPic);
            HttpUtil.sendAsyncWithFilesSilent(getActivity(), "freight.appUserAuth", params, null, new SubmitAuthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo-source menu for the current picIndex. The window and its list adapter are
     * built once and reused; on reuse contentView stays null, so the touch listener is attached
     * only the first time and stays on the same content view.
     */
    final void showPicturePopup() {
        View contentView;
        ListView popupList;
        if (popupWindow == null) {
            contentView = getLayoutInflater(null).inflate(R.layout.picture_popup_menu, null, true);
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupList = (ListView) contentView.findViewById(R.id.lv_popup_menu);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.picture_popup_menu_item,
                    getResources().getStringArray(R.array.picture_popup_menu_item));
            popupList.setAdapter(adapter);
        } else {
            contentView = null;
            popupList = (ListView) popupWindow.getContentView().findViewById(R.id.lv_popup_menu);
        }

        // Replaced on every call because the listener captures picIndex by value.
        popupList.setOnItemClickListener(new AuthPhotoPickListener(this, picIndex));

        // A second tap while the menu is already open only refreshes the item listener.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            if (contentView != null) {
                contentView.setOnTouchListener(new PopupTouchListener(this));
            }
            popupWindow.update();
        }
    }

    /**
     * Saves the form text and the three server-side photo names to a preferences file named per
     * user, e.g. user id 42 gives freight.personalauth42; a null photo name removes that key, and
     * commit writes synchronously.
     */
    private void saveDraft() {
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "freight.personalauth" + userInfo.getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userName", realNameEdit.getText().toString());
        editor.putString("userNo", cardNumberEdit.getText().toString());
        editor.putString("userAddr", cardAddrEdit.getText().toString());
        editor.putString("userTel", telEdit.getText().toString());
        editor.putString("front", frontPic);
        editor.putString("back", backPic);
        editor.putString("personal", personalPic);
        editor.commit();
    }

    /**
     * Checks in a fixed order and toasts only the first problem: name, ID number, address, ID
     * format, phone, phone format, then for the front, back and personal photos both presence and
     * a failed upload. Only when every check passes is the confirmation dialog shown.
     */
    public void validateAndSubmit() {
        String realName = realNameEdit.getText().toString();
        String cardNo = cardNumberEdit.getText().toString();
        String cardTel = telEdit.getText().toString();
        String cardAddr = cardAddrEdit.getText().toString();

        if (AppUtil.isEmpty(realName)) {
            Toast.makeText(getActivity(), "真实名字不为空", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(cardNo)) {
            Toast.makeText(getActivity(), "身份证号码不为空", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(cardAddr)) {
            Toast.makeText(getActivity(), "身份证地址不为空", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidIdCard(cardNo)) {
            Toast.makeText(getActivity(), "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(cardTel)) {
            Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidMobile(cardTel)) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (AppUtil.isEmpty(frontUri)) {
            Toast.makeText(getActivity(), "身份证正面照片不能为空", Toast.LENGTH_SHORT).show();
        } else if ("Y".equals(frontUploadFail)) {
            Toast.makeText(getActivity(), "身份证正面照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
        } else if (AppUtil.isEmpty(backUri)) {
            Toast.makeText(getActivity(), "身份证背面照片不能为空", Toast.LENGTH_SHORT).show();
        } else if ("Y".equals(backUploadFail)) {
            Toast.makeText(getActivity(), "身份证背面照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
        } else if (AppUtil.isEmpty(personalUri)) {
            Toast.makeText(getActivity(), "个人照片不能为空", Toast.LENGTH_SHORT).show();
        } else if ("Y".equals(personalUploadFail)) {
            Toast.makeText(getActivity(), "个人照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
        } else {
            showSubmitConfirm();
        }
    }

    /**
     * Uploads one picked image, encoded by BitmapUtils under the "img" key, with the user id in
     * the first map; UploadCallback picks the slot from picIndex when the reply arrives.
     */
    public void uploadImage(Bitmap bitmap) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("userid", userInfo.getUserId());
        Map bytes = new HashMap();
        bytes.put("img", BitmapUtils.encodeBitmap(bitmap));
        HttpUtil.sendAsyncWithFiles(getActivity(), "upload.uploadImage",
                headers, bytes, new UploadCallback(this));
    }

    /**
     * Decodes the picked image, caches it under its URI and shows it in the slot given by
     * picIndex, then uploads it. If decoding or display throws, the trace is printed, the user is
     * asked to choose again and nothing is uploaded.
     */
    public void handlePickedImage(Uri photoUri) {
        try {
            tempBitmap = BitmapUtils.decodeUri(getActivity().getContentResolver(), photoUri, 400);
            if (picIndex == 1) {
                frontUri = photoUri.toString();
                ImageLoader.cacheBitmap(frontUri, tempBitmap);
                frontAnimView.getRivImg().setImageBitmap(tempBitmap);
            } else if (picIndex == 2) {
                backUri = photoUri.toString();
                ImageLoader.cacheBitmap(backUri, tempBitmap);
                backAnimView.getRivImg().setImageBitmap(tempBitmap);
            } else if (picIndex == 3) {
                personalUri = photoUri.toString();
                ImageLoader.cacheBitmap(personalUri, tempBitmap);
                personalAnimView.getRivImg().setImageBitmap(tempBitmap);
            }
            uploadImage(tempBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * filter and receiver must exist before this call, as onCreate ensures.
     */
    public void registerStatusReceiver() {
        filter.addAction("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Example: request 2 with RESULT_OK and user id 42 starts the back animation, sets picIndex to
     * 2 and loads photoDir/user_back_42.jpg; for 100, 200 or 300 the URI comes from the returned
     * intent instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String fileName = "";
        // 1-3: camera shots saved to a file, 100-300: picked from the gallery
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    frontAnimView.startAnimation();
                    fileName = String.format("user_front_%1$s.jpg", userInfo.getUserId());
                    picIndex = 1;
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    backAnimView.startAnimation();
                    fileName = String.format("user_back_%1$s.jpg", userInfo.getUserId());
                    picIndex = 2;
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    personalAnimView.startAnimation();
                    fileName = String.format("user_personal_%1$s.jpg", userInfo.getUserId());
                    picIndex = 3;
                }
                break;
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    frontAnimView.startAnimation();
                    picIndex = 1;
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    backAnimView.startAnimation();
                    picIndex = 2;
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    personalAnimView.startAnimation();
                    picIndex = 3;
                }
                break;
        }
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        // A file name is only set for codes 1 to 3 with RESULT_OK, and then the file URI replaces
        // any URI from the intent.
        if (!AppUtil.isEmpty(fileName)) {
            uri = Uri.fromFile(new File(photoDir, fileName));
        }
        if (uri != null) {
            handlePickedImage(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * receiver and filter are created before registerStatusReceiver, which needs both; the
     * receiver stays registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        receiver = new StatusReceiver(this);
        filter = new IntentFilter();
        registerStatusReceiver();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_certificate, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The draft is saved on every pause, after the superclass call.
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
