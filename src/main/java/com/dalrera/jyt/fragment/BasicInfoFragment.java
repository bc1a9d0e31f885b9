/*
 * Shows the stored user's profile (user name, district, real name, contact phone and avatar) and
 * lets the user replace the avatar. Profile values are read from UserInfoStore in initViews and
 * read again in onResume, so the screen is refreshed when the phone, address and real-name
 * activities return. Tapping the avatar calls showPhotoMenu. The chosen item starts a camera
 * capture (request 3) or a gallery pick (request 300). onActivityResult passes either image to
 * cropImage (request 2), and the cropped bitmap is sent by uploadAvatar. Package-visible fields
 * such as userInfo, userId, avatarView and photoPopup are shared with those listener and callback
 * classes.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.view.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户基本资料
 */
public class BasicInfoFragment extends StatisticsFragment {
	private View rootView;
	/**
	 * Shared with PhotoMenuItemClickListener and UploadAvatarCallback, and replaced by a fresh
	 * store read on every onResume.
	 */
	UserInfo userInfo;
	private TextView userNameView;
	private TextView realNameView;
	private TextView districtView;
	private TextView phoneView;
	private ImageView realNameFlagView;
	private LinearLayout addressLayout;
	private LinearLayout realNameLayout;
	private LinearLayout phoneLayout;
	protected FragmentManager fragmentManager;
	RoundedImageView avatarView;
	private String avatarUrl;// 照片存储路径
	private String realNameStatus;// 是否实名认证
	String userId;
	/**
	 * Created on the first showPhotoMenu call and reused after that; BasicInfoPopupTouchListener
	 * and PhotoMenuItemClickListener both dismiss it.
	 */
	PopupWindow photoPopup;
	/**
	 * Directory for the camera output file. The same path is rebuilt in onActivityResult and in
	 * PhotoMenuItemClickListener, so all three must stay in step.
	 */
	private String photoDir;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_basic_information,
				container, false);
		initViews();
		return rootView;
	}

	/**
	 * Must run after rootView is inflated, because every view lookup goes through it.
	 */
	private void initViews() {
		// userId is read once here and used both for the upload request and for the photo file
		// name user_<userId>.jpg.
		userInfo = UserInfoStore.getUserInfo(getActivity());
		userId = userInfo.getUserId();
		avatarUrl = userInfo.getPhotoUrl();
		realNameStatus = userInfo.getRealNameStatus();
		photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/" + getActivity().getPackageName()
				+ "/files/photo";
		userNameView = (TextView) rootView.findViewById(R.id.basic_user_name);
		phoneView = (TextView) rootView.findViewById(R.id.basic_contact_phone);
		realNameView = (TextView) rootView
				.findViewById(R.id.basic_user_real_name);
		realNameFlagView = (ImageView) rootView
				.findViewById(R.id.tv_edtrealname_flag);
		avatarView = (RoundedImageView) rootView
				.findViewById(R.id.iv_personal_pic);
		districtView = (TextView) rootView.findViewById(R.id.basic_district);
		phoneLayout = (LinearLayout) rootView
				.findViewById(R.id.edt_phone_layout);
		realNameLayout = (LinearLayout) rootView
				.findViewById(R.id.edt_realname_layout);
		addressLayout = (LinearLayout) rootView
				.findViewById(R.id.basic_info_ll_addr);
		fragmentManager = getChildFragmentManager();

		userNameView.setText(userInfo.getUserName());
		districtView.setText(userInfo.getDistrict());
		realNameView.setText(userInfo.getRealName());
		phoneView.setText(userInfo.getContactPhone());
		// 显示照片
		if (!AppUtil.isEmpty(avatarUrl)) {
			// A non-empty stored photo path is turned into a full URL by AppUtil.buildPicUrl; an
			// empty one shows the bundled default image instead.
			ImageLoader.displayImage(AppUtil.buildPicUrl(avatarUrl),
					avatarView);
		} else {
			avatarView.setImageResource(R.drawable.ide_default_auth);
		}
		avatarView.setOnClickListener(new AvatarClickListener(this));

		phoneLayout.setOnClickListener(new ModifyPhoneClickListener(this));
		addressLayout.setOnClickListener(new ModifyAddressClickListener(this));
		realNameLayout.setOnClickListener(new ModifyRealNameClickListener(this));
	}

	/**
	 * Sends the bitmap, encoded by BitmapUtils.encodeBitmap, as the "pic" file part, with the user
	 * id as a form field. The bitmap is also given to UploadAvatarCallback so it can be cached and
	 * shown once the server accepts it. Any exception while building the request is printed, and
	 * the upload is dropped.
	 */
	private void uploadAvatar(final Bitmap img) {
		try {
			Map<String, String> datas = new HashMap<String, String>();
			datas.put("userid", userId);
			Map files = new HashMap();
			files.put("pic", BitmapUtils.encodeBitmap(img));
			// 发送请求
			HttpUtil.sendAsyncWithFilesSilent(getActivity(),
					"freight.uploadUserPhoto", datas, files,
					new UploadAvatarCallback(this, img));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Reads the store again so changes saved by the modify activities show up when this
		// fragment comes back.
		userInfo = UserInfoStore.getUserInfo(getActivity());
		phoneView.setText(userInfo.getContactPhone());
		realNameView.setText(userInfo.getRealName());
		userNameView.setText(userInfo.getUserName());
		districtView.setText(userInfo.getDistrict());
		// Only the "Y" status locks the real-name row; any other value leaves it clickable, as
		// initViews set it.
		if (userInfo.getRealNameStatus().equals("Y")) {
			realNameLayout.setClickable(false);// 如果已通过实名认证，则不可以点击
			realNameFlagView.setVisibility(View.GONE);// 已通过实名认证，则不显示红点
		}
		super.onResume();
	}

	/**
	 * The popup and its list adapter are built only once; later calls find the list again through
	 * the popup's content view. The item listener is set again on every call.
	 */
	final void showPhotoMenu() {
		// 菜单
		ListView lvMenu = null;
		View popup = null;
		if (photoPopup == null) {
			popup = getLayoutInflater(null).inflate(
					R.layout.picture_popup_menu, null, true);
			photoPopup = new PopupWindow(popup,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			photoPopup.setBackgroundDrawable(new BitmapDrawable());
			lvMenu = (ListView) popup.findViewById(R.id.lv_popup_menu);
			lvMenu.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.picture_popup_menu_item, getResources()
							.getStringArray(R.array.picture_popup_menu_item)));
		} else {
			lvMenu = (ListView) photoPopup.getContentView().findViewById(
					R.id.lv_popup_menu);
		}
		lvMenu.setOnItemClickListener(new PhotoMenuItemClickListener(this));

		if (!photoPopup.isShowing()) {
			photoPopup.setOutsideTouchable(true);
			photoPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			// popup is non-null only on the call that created the window, so the dismiss-on-touch
			// listener is attached only once.
			if (popup != null)
				// 点击空白处时，隐藏掉pop窗口
				popup.setOnTouchListener(new BasicInfoPopupTouchListener(this));
			photoPopup.update();
		}
	}

	/**
	 * Requests a square 300 by 300 crop with the bitmap returned inline, so the result arrives in
	 * onActivityResult as the "data" extra under request code 2.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 3 comes from the camera item and 300 from the gallery item in
		// PhotoMenuItemClickListener; 2 comes from cropImage.
		switch (requestCode) {
		case 2:
			// For the crop result, only the data is checked, not resultCode. A missing extras
			// bundle or bitmap means nothing is uploaded.
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				final Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					uploadAvatar(photo);
				}
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				// Rebuilds the same path the camera was told to write to, so the crop step reads
				// the captured file.
				String photoDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/"
						+ getActivity().getPackageName() + "/files/photo";
				String filename = "user_" + userId + ".jpg";
				cropImage(Uri.fromFile(new File(photoDir, filename)));
			}
			break;
		case 300:
			if (resultCode == Activity.RESULT_OK) {
				// A gallery pick returns the chosen image's Uri as the result data.
				Uri originalUri = data.getData();
				cropImage(originalUri);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
