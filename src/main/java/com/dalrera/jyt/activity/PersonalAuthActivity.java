/*
 * Runs the identity-verification form. onActivityResult turns a camera or gallery result into a
 * URI. handlePickedImage then decodes it, shows it in the slot named by pendingPicType and uploads
 * it at once through uploadBitmap. validateAndSubmit checks the text fields and the three photo
 * slots in a fixed order and ends in a confirmation dialog, while submitAuth posts the fields with
 * the stored picture values. onPause writes a draft to the "freight.personalauth" preferences,
 * onResume reads it back and onDestroy wipes it when finishing; updateAuthState switches the
 * notice, button and photo views by review state.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
 * Identity-verification screen: collects name, ID number, address and phone plus three photos
 * (front, back, personal), uploads each photo as soon as it is picked, then submits all of it. A
 * draft of the form is kept in preferences until the screen is finished.
 */
public class PersonalAuthActivity extends BaseActivity 
	{

	/**
	 * Text placed into the rejection notice when updateAuthState receives "N".
	 */
	private String rejectReason;
	/**
	 * Holds the latest decoded pick; each handlePickedImage call overwrites it and passes it to
	 * uploadBitmap.
	 */
	private Bitmap bitmap;

	/**
	 * Loaded once in initViews; it supplies the userid for both requests, the camera file names
	 * and the fallback address.
	 */
	UserInfo userInfo;
	/**
	 * A fresh window is created and stored here on every showPicturePopup call.
	 */
	PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) 
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personal_certificate);
		initViews();
		}

	/**
	 * Sends the text fields exactly as typed, with no trimming, plus the stored picture values,
	 * and passes a null file map; any exception is printed and swallowed, so this method shows the
	 * user nothing on failure.
	 */
	final void submitAuth() 
		{
		try 
			{
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("userid", userInfo.getUserId());
			parameters.put("name", realNameInput.getText().toString());
			parameters.put("idNo",  cardNumberInput.getText().toString());
			parameters.put("addr", cardAddrInput.getText().toString());
			parameters.put("phone", cardTelInput.getText().toString());
			parameters.put("frontPic", frontPic);
			parameters.put("backPic", backPic);
			parameters.put("personalPic", personalPic);
			HttpUtil.sendAsyncWithFilesSilent(this, "freight.appUserAuth", parameters, null, new PersonalAuthSubmitResultCallback(this));
			}
		catch (Exception e) 
			{
			e.printStackTrace();
			}
		}

	/**
	 * 菜单显示
	 * */
	final void showPicturePopup() 
		{

		View menuView = LayoutInflater.from(this).inflate(R.layout.picture_popup_menu, null, true);

		// Full-size and focusable, so the menu covers the screen and takes key input while it is
		// open.
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView pmList = (ListView) menuView.findViewById(R.id.lv_popup_menu);

		String[] menuItem = getResources().getStringArray(R.array.picture_popup_menu_item);

		pmList.setAdapter(new ArrayAdapter<String>(this, R.layout.picture_popup_menu_item, menuItem));

		// Java passes pendingPicType by value, so the listener keeps the slot as it is now; later
		// changes to the field do not reach this listener.
		pmList.setOnItemClickListener(new PersonalAuthImageSourceItemListener(this, pendingPicType));

		if (!popupWindow.isShowing()) 
			{
			// 设置window外部可点击
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 0);

			if (menuView != null) 
				{
				menuView.setOnTouchListener(new PersonalAuthPopupTouchListener(this));
				}
			popupWindow.update();
			}

		}

	/**
	 * Display keys for the three slots: a content or file URI string after a fresh pick, or an
	 * AppUtil.buildPicUrl result after a restored draft. validateAndSubmit treats an empty one as
	 * a missing photo.
	 */
	String frontPicUrl;
	String backPicUrl;
	String personalPicUrl;

	/**
	 * Picture values posted by submitAuth and written to the draft; restoreDraft fills each one
	 * from preferences only while it is empty.
	 */
	String frontPic;
	String backPic;
	String personalPic;

	/**
	 * Per-slot status. validateAndSubmit stops at a slot holding "Y" and shows that slot's
	 * upload-failure message.
	 */
	String frontUploadStatus;
	String backUploadStatus;
	String personalUploadStatus;
	String imageDir;

	/**
	 * Slot of the photo being handled: 1 front, 2 back, 3 personal; it stays 0 until
	 * onActivityResult sets it.
	 */
	int pendingPicType;

	EditText realNameInput;
	private EditText cardNumberInput;
	EditText cardAddrInput;
	EditText cardTelInput;

	AnimationView frontAnimView;
	AnimationView backAnimView;
	AnimationView personalAnimView;

	private TextView tvNotice;
	private Button btnRegister;

	/**
	 * An empty state or "N" re-enables the button and the photo views, and "D" disables the
	 * button, all four inputs and the photo views. "Y" changes only the notice and the button
	 * look, leaving enabled states as they were. Any other value changes nothing.
	 */
	void updateAuthState(String authState) {
        //若用户认证结变量为空或认真状态为N，或者已经通过认证
        if(AppUtil.isEmpty(authState)){
            tvNotice.setText("您的身份证信息未审核，\n审核身份信息将提高您的信息可信度。");
            btnRegister.setBackgroundResource(R.drawable.register_user);
            btnRegister.setEnabled(true);
            frontAnimView.getRivImg().setEnabled(true);
            backAnimView.getRivImg().setEnabled(true);
            personalAnimView.getRivImg().setEnabled(true);
        }else if (authState.equals("N")){//认证状态不通过
            tvNotice.setText("审核未通过，未通过原因:" + rejectReason + "，\n请填写真实资料，并重新申请审核。");
            btnRegister.setBackgroundResource(R.drawable.register_user);
            btnRegister.setEnabled(true);
            frontAnimView.getRivImg().setEnabled(true);
            backAnimView.getRivImg().setEnabled(true);
            personalAnimView.getRivImg().setEnabled(true);
            btnRegister.setText("申请认证");
        }else if(authState.equals("D")){
            tvNotice.setText("个人信息审核中，\n预计审核将在两个工作日内完成");
            btnRegister.setBackgroundResource(R.drawable.identify_commit);
            btnRegister.setEnabled(false);
            realNameInput.setFocusable(false);
            realNameInput.setFocusableInTouchMode(false);
            realNameInput.setEnabled(false);
            cardNumberInput.setEnabled(false);
            cardTelInput.setEnabled(false);
            cardAddrInput.setEnabled(false);
            frontAnimView.getRivImg().setEnabled(false);
            backAnimView.getRivImg().setEnabled(false);
            personalAnimView.getRivImg().setEnabled(false);
            btnRegister.setText("认证中");
        }else if (authState.equals("Y")){
            tvNotice.setText("您的身份证信息已通过审核，\n您已获得了身份证核验微章,可再次申请");
            btnRegister.setBackgroundResource(R.drawable.register_user);
            btnRegister.setText("重新认证");
        }
    }

	private void initViews() 
		{
		realNameInput = (EditText) findViewById(R.id.edt_real_name);
		cardNumberInput = (EditText) findViewById(R.id.edt_card_number);
		cardAddrInput = (EditText) findViewById(R.id.edt_card_addr);
		cardTelInput = (EditText) findViewById(R.id.edt_card_tel);
		frontAnimView = (AnimationView) findViewById(R.id.iv_front_animation);
		backAnimView = (AnimationView) findViewById(R.id.iv_back_animation);
		personalAnimView = (AnimationView) findViewById(R.id.iv_personal_animation);
		btnRegister = (Button) findViewById(R.id.btn_submit);
		tvNotice = (TextView)findViewById(R.id.tv_notice);
		titleText.setText(getResources().getString(R.string.text_personal_certificate));

		userInfo = UserInfoStore.getUserInfo(this);
		// onResume runs after this, so a stored draft address replaces the profile address set
		// here.
		cardAddrInput.setText(userInfo.getAddress());
		// Camera results for request codes 1 to 3 are read back from this directory by file name.
		imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/photo";

		frontAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
		backAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);
		personalAnimView.getRivImg().setImageResource(R.drawable.ide_default_pic);

		frontAnimView.getRivImg().setOnClickListener(new PersonalAuthTypeClickListener(this));
		backAnimView.getRivImg().setOnClickListener(new PersonalAuthBackPhotoClickListener(this));
		personalAnimView.getRivImg().setOnClickListener(new PersonalAuthPersonalPhotoClickListener(this));
		btnRegister.setOnClickListener(new PersonalAuthSubmitClickListener(this));

		}

	private void showConfirmDialog() 
		{
		// Confirming hands control to PersonalAuthDialogConfirmListener; the null negative
		// listener just closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.alert_title_prompt).setMessage("请检查填写的信息是否真实有效，是否继续提交审核？").setPositiveButton(R.string.btn_confirm, 
				new PersonalAuthDialogConfirmListener(this)).setNegativeButton(R.string.btn_cancle, null).show();
		}

	/**
	 * Encodes the bitmap through BitmapUtils and posts it under the file key "img", together with
	 * the user id, to "upload.uploadImage". PersonalAuthUploadResultCallback receives the
	 * response.
	 */
	public void uploadBitmap(Bitmap bmp) 
		{
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("userid", userInfo.getUserId());

		HashMap files = new HashMap();
		byte[] encodedImage = BitmapUtils.encodeBitmap(bmp);
		files.put("img", encodedImage);

		HttpUtil.sendAsyncWithFiles(this, "upload.uploadImage", parameters, files, new PersonalAuthUploadResultCallback(this));
		}

	/**
	 * Decodes the URI with BitmapUtils.decodeUri, passing 400. It then caches, shows and records
	 * the URI for the slot in pendingPicType. A decode exception is printed and nothing is
	 * uploaded.
	 */
	public void handlePickedImage(Uri uri) 
		{
		try 
			{
			bitmap = BitmapUtils.decodeUri(getContentResolver(), uri, 400);
			if (pendingPicType == 1) 
				{
				frontPicUrl = uri.toString();
				// The cache key is the same string stored in frontPicUrl, so the loader can find
				// this bitmap under that URL.
				ImageLoader.cacheBitmap(frontPicUrl, bitmap);
				frontAnimView.getRivImg().setImageBitmap(bitmap);
				} 
			else if (pendingPicType == 2) 
				{
				backPicUrl = uri.toString();
				ImageLoader.cacheBitmap(backPicUrl, bitmap);
				backAnimView.getRivImg().setImageBitmap(bitmap);
				} 
			else if (pendingPicType == 3) 
				{
				personalPicUrl = uri.toString();
				ImageLoader.cacheBitmap(personalPicUrl, bitmap);
				personalAnimView.getRivImg().setImageBitmap(bitmap);
				}
			// Runs for every decoded pick, including when pendingPicType is 0 and no slot is
			// updated.
			uploadBitmap(bitmap);
			}
		catch (Exception e) 
			{
			e.printStackTrace();
			}
		}

	/**
	 * Checks stop at the first failure and show that failure's toast. For example, a filled name
	 * with an empty ID number shows only the ID-number message. The address is checked before the
	 * ID format, and each photo needs both a URL and a status other than "Y".
	 */
	public void validateAndSubmit() 
		{
		String realName = realNameInput.getText().toString();
		String cardNumber = cardNumberInput.getText().toString();
		String cardTel = cardTelInput.getText().toString();
		String cardAddr = cardAddrInput.getText().toString();

		if (AppUtil.isEmpty(realName)) {
			Toast.makeText(this, "真实名字不为空", Toast.LENGTH_SHORT).show();
		} else if (AppUtil.isEmpty(cardNumber)) {
			Toast.makeText(this, "身份证号码不为空", Toast.LENGTH_SHORT).show();
		} else if (AppUtil.isEmpty(cardAddr)) {
			Toast.makeText(this, "身份证地址不为空", Toast.LENGTH_SHORT).show();
		} else if (!AppUtil.isValidIdCard(cardNumber)) {
			Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
		} else if (AppUtil.isEmpty(cardTel)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!AppUtil.isValidMobile(cardTel)) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else if (AppUtil.isEmpty(frontPicUrl)) {
			Toast.makeText(this, "身份证正面照片不能为空", Toast.LENGTH_SHORT).show();
		} else if ("Y".equals(frontUploadStatus)) {
			Toast.makeText(this, "身份证正面照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
		} else if (AppUtil.isEmpty(backPicUrl)) {
			Toast.makeText(this, "身份证背面照片不能为空", Toast.LENGTH_SHORT).show();
		} else if ("Y".equals(backUploadStatus)) {
			Toast.makeText(this, "身份证背面照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
		} else if (AppUtil.isEmpty(personalPicUrl)) {
			Toast.makeText(this, "个人照片不能为空", Toast.LENGTH_SHORT).show();
		} else if ("Y".equals(personalUploadStatus)) {
			Toast.makeText(this, "个人照片上传失败，请检查网络并重拍", Toast.LENGTH_LONG).show();
		} else {
			showConfirmDialog();
		}

		}

	/**
	 * Request codes 1 to 3 mean a camera capture written to imageDir; codes 100 to 300 carry their
	 * image as data.getData(). Only RESULT_OK starts the slot animation and sets pendingPicType.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
		Uri uri = null;
		String imageName = "";

		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				frontAnimView.startAnimation();
				// With user id 42 this gives user_front_42.jpg inside imageDir.
				imageName = String.format("user_front_%1$s.jpg", userInfo.getUserId());
				pendingPicType = 1;
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				backAnimView.startAnimation();
				imageName = String.format("user_back_%1$s.jpg", userInfo.getUserId());
				pendingPicType = 2;
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				personalAnimView.startAnimation();
				imageName = String.format("user_personal_%1$s.jpg", userInfo.getUserId());
				pendingPicType = 3;
			}
			break;
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				frontAnimView.startAnimation();
				pendingPicType = 1;
			}
			break;
		case 200:
			if (resultCode == Activity.RESULT_OK) {
				backAnimView.startAnimation();
				pendingPicType = 2;
			}
			break;
		case 300:
			if (resultCode == Activity.RESULT_OK) {
				personalAnimView.startAnimation();
				pendingPicType = 3;
			}
			break;
		}

		if (data != null) {
			uri = data.getData();
		}
		// A non-empty name marks a camera capture, and its file URI replaces any URI taken from
		// data.
		if (!AppUtil.isEmpty(imageName)) {
			uri = Uri.fromFile(new File(imageDir, imageName));
		}
		if (uri != null) {
			handlePickedImage(uri);
		}
		super.onActivityResult(requestCode, resultCode, data);
		}

	@Override
	public void onResume() 
		{
		super.onResume();
		// Also runs on first show, after initViews, so a saved draft fills the form immediately.
		restoreDraft();
		}

	@Override
	public void onPause() 
		{
		super.onPause();
		// Saving on every pause keeps the draft across rotation and backgrounding until onDestroy
		// clears it on finish.
		saveDraft();
		}

	@Override
	public void onDestroy() 
		{
		super.onDestroy();
		// The draft lives until the screen is finished; a rotation keeps it for the new instance.
		if (isFinishing()) {
			clearDraft();
		}
		}

	private void saveDraft() 
		{
		// Mode 0 is MODE_PRIVATE; restoreDraft and clearDraft use the same file name.
		SharedPreferences.Editor editor = getSharedPreferences("freight.personalauth", 0).edit();
		editor.putString("userName", realNameInput.getText().toString());
		editor.putString("userNo", cardNumberInput.getText().toString());
		editor.putString("userAddr", cardAddrInput.getText().toString());
		editor.putString("userTel", cardTelInput.getText().toString());

		// Pictures are written only when set, so an empty value never overwrites one saved
		// earlier.
		if (!AppUtil.isEmpty(frontPic)) {
			editor.putString("front", frontPic);
		}
		if (!AppUtil.isEmpty(backPic)) {
			editor.putString("back", backPic);
		}
		if (!AppUtil.isEmpty(personalPic)) {
			editor.putString("personal", personalPic);
		}

		// commit writes synchronously, so the draft is stored before onPause returns.
		editor.commit();
		}

	/**
	 * Text fields are always replaced by the stored values, empty when a key is absent; the
	 * address falls back to the profile's. A picture is restored only if the in-memory value is
	 * empty, so one set during this session is kept. Restored pictures get a display URL from
	 * AppUtil.buildPicUrl.
	 */
	private void restoreDraft() {
		SharedPreferences pref = getSharedPreferences("freight.personalauth", 0);

		realNameInput.setText(pref.getString("userName", ""));
		cardNumberInput.setText(pref.getString("userNo", ""));
		cardAddrInput.setText(pref.getString("userAddr", userInfo.getAddress()));
		cardTelInput.setText(pref.getString("userTel", ""));

		if (AppUtil.isEmpty(frontPic)) {
			frontPic = pref.getString("front", "");
			if (!AppUtil.isEmpty(frontPic)) {
				frontPicUrl = AppUtil.buildPicUrl(frontPic);
				ImageLoader.reloadImage(frontPicUrl, frontAnimView.getRivImg());
			}
		}

		if (AppUtil.isEmpty(backPic)) {
			backPic = pref.getString("back", "");
			if (!AppUtil.isEmpty(backPic)) {
				backPicUrl = AppUtil.buildPicUrl(backPic);
				ImageLoader.reloadImage(backPicUrl, backAnimView.getRivImg());
			}
		}

		if (AppUtil.isEmpty(personalPic)) {
			personalPic = pref.getString("personal", "");
			if (!AppUtil.isEmpty(personalPic)) {
				personalPicUrl = AppUtil.buildPicUrl(personalPic);
				ImageLoader.reloadImage(personalPicUrl, personalAnimView.getRivImg());
			}
		}
	}

	/**
	 * Removes every key in the draft file, text and pictures alike.
	 */
	private void clearDraft() {
		SharedPreferences.Editor editor = getSharedPreferences("freight.personalauth", 0).edit();
		editor.clear();
		editor.commit();
	}
	}
