/*
 * Displays the stored user's profile fields and lets the user change the phone number, the real
 * name (until authenticated) and the avatar. Tapping the avatar opens a reusable popup: item 0
 * shows the current picture, and item 1 takes a photo into user_<id>.jpg under the app's external
 * photo folder. onActivityResult chains the steps: the capture result starts a square crop of that
 * same file, and the crop result is uploaded. After a successful upload the bitmap is written to
 * the cache directory, the new URL is saved in the stored user info, and the image cache and the
 * avatar view are updated. The capture path and the crop path are built the same way, so they must
 * stay identical.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.ModifyPhoneActivity;
import com.dalrera.jyt.activity.ModifyRealNameActivity;
import com.dalrera.jyt.activity.PhotoDisplayActivity;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.base.BaseImageCache;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.ImageUtil;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.view.RoundedImageView;

import java.io.File;
import java.util.HashMap;

public class BasicInformationFragment extends BaseFragment {
	private RoundedImageView ivPersonalImg;
	private LinearLayout editPhoneLayout,edtRealNameLayout;
	private TextView bascontactphone, basuserrealname, basusername, basdistrict,tvRealNameFlag;
	private UserInfo userInfo;
	protected FragmentManager fm;
	private View view;
	private String userId;
	private String userPicUrl,userAuth;
	/**
	 * These request codes let onActivityResult tell the crop result apart from the camera result.
	 */
	private static final int REQUEST_CODE_CROP = 2;
	private static final int REQUEST_CODE_PHOTOGRAPH = 3;
	/**
	 * The side length in pixels of the square image the crop returns.
	 */
	private static final int IMAGE_WIDTH_OR_HEIGHT = 300;
	private PopupWindow popupWindow;
	private String mFileDir;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_basic_information, container,
				false);
		init();
		return view;
	}

	/**
	 * Re-reads the stored user on every resume, so changes made in the phone or real-name screens
	 * appear on return; once auth status is "Y", the real-name row stops being clickable and its
	 * flag is hidden.
	 */
	public void onResume() {
		userInfo = UserService.getUser(getActivity());
		bascontactphone.setText(userInfo.getTel());
		basuserrealname.setText(userInfo.getUserName());
		basusername.setText(userInfo.getUserCode());
		basdistrict.setText(userInfo.getAddr());
		if(userInfo.getAuthStatus().equals("Y")){
			edtRealNameLayout.setClickable(false);
			tvRealNameFlag.setVisibility(View.GONE);
		}
		
		super.onResume();
	}

	private void init() {
		userInfo = UserService.getUser(getActivity());
		userId =  userInfo.getUserId();
		userPicUrl = userInfo.getPicUrl();
		userAuth = userInfo.getAuthStatus();
		mFileDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/Android/data/"
				+ getActivity().getPackageName()
				+ "/files/photo";
		basusername = (TextView) view.findViewById(R.id.basic_user_name);
		bascontactphone = (TextView) view.findViewById(R.id.basic_contact_phone);
		basuserrealname = (TextView) view.findViewById(R.id.basic_user_real_name);
		tvRealNameFlag = (TextView) view.findViewById(R.id.tv_edtrealname_flag);
		ivPersonalImg = (RoundedImageView) view.findViewById(R.id.iv_personal_pic);
		basdistrict = (TextView) view.findViewById(R.id.basic_district);
		editPhoneLayout = (LinearLayout) view.findViewById(R.id.edt_phone_layout);
		edtRealNameLayout = (LinearLayout) view.findViewById(R.id.edt_realname_layout);
		fm = this.getChildFragmentManager();
		basusername.setText(userInfo.getUserCode());
		basdistrict.setText(userInfo.getAddr());
		basuserrealname.setText(userInfo.getUserName());
		bascontactphone.setText(userInfo.getTel());
		// The avatar is loaded from the server when a picture URL exists; otherwise the
		// placeholder drawable is shown.
		if(!Utils.isNull(userPicUrl)){
			BaseImageCache.loadImage(Utils.getDownPicUserUrl(userPicUrl), ivPersonalImg);
		}else{
			ivPersonalImg.setImageResource(R.drawable.no_photo);
		}
		ivPersonalImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup();
			}
		});
		editPhoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ModifyPhoneActivity.class);
				startActivity(intent); 
			}
		});
		// Only users whose auth status is not "Y" get a click handler to edit the real name.
		if(!userAuth.equals("Y")){
			edtRealNameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),ModifyRealNameActivity.class);
					startActivity(intent); 
				}
			});
		}else{
			tvRealNameFlag.setVisibility(View.GONE);
		}
	}
	/**
	 * Creates the popup on the first call and reuses it afterwards; the item listener is set again
	 * on every call.
	 */
	private void showPopup() {
		ArrayAdapter<String> adapter;
		View mView = null;
		ListView listView;
		// On the first call the menu layout is inflated, the full-screen focusable popup is built,
		// and the list gets its string-array adapter.
		if (popupWindow == null) {
			mView = getLayoutInflater(null).inflate(
					R.layout.picture_popup_menu, null, true);
			popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			listView = (ListView) mView.findViewById(R.id.lv_popup_menu);
			adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.picture_popup_menu_item, getResources()
							.getStringArray(R.array.picture_popup_item));
			listView.setAdapter(adapter);
		} else {
			listView = (ListView) popupWindow.getContentView().findViewById(
					R.id.lv_popup_menu);
		}
		listView.setOnItemClickListener(new PicturePopupMenuOnItemClickListener());
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			// mView is non-null only on the call that inflated it, so the touch listener is
			// attached once and stays on the reused content view; returning false leaves the touch
			// to normal handling after the popup is dismissed.
			if(mView!=null){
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

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the request code: a camera result leads to a crop, and a crop result leads
		// to an upload.
		switch (requestCode) {
		case REQUEST_CODE_CROP:
			if(data!=null){
				// Because the crop intent sets return-data, the cropped bitmap comes back in the
				// extras under "data".
				Bitmap photo = data.getExtras().getParcelable("data");
				if(photo != null){
					uploadImage(photo);
				}
			}
			break;
		case REQUEST_CODE_PHOTOGRAPH:
			// A cancelled capture starts no crop.
			if (resultCode == Activity.RESULT_OK) {
				// Rebuilds the exact path the camera was told to write to, so the crop opens the
				// photo just taken.
				String dir = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/"
						+ getActivity().getPackageName()
						+ "/files/photo";
				String fileName = "user_" + userId + ".jpg";
				startPhotoZoom(Uri.fromFile(new File(dir, fileName)));
			} 
			break;
		}
		// super is called for every request code, including ones this switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}
	 /** 
	     * 调用图片剪辑程序 
	     */  
	    public void startPhotoZoom(Uri uri) {  
	        // Asks for a 1:1 crop scaled to IMAGE_WIDTH_OR_HEIGHT on each side, with the bitmap
	        // returned inline; the result arrives under REQUEST_CODE_CROP.
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        intent.putExtra("crop", "true");  
	        /** 
	         *aspectX aspectY :裁剪框的宽高比例 
	         */  
	        intent.putExtra("aspectX", 1);  
	        intent.putExtra("aspectY", 1);  
	        /** 
	         *outputX outputY :裁剪图片的宽高 
	         */  
	        intent.putExtra("outputX", IMAGE_WIDTH_OR_HEIGHT);  
	        intent.putExtra("outputY", IMAGE_WIDTH_OR_HEIGHT);  
	        /** 
	         * return-data : 是否将数据保留在Bitmap中返回 
	         */  
	        intent.putExtra("return-data", true);  
	        startActivityForResult(intent, REQUEST_CODE_CROP);  
	    
	    }  


	/**
	 * Sends the bitmap bytes as the "pic" file with the user id; only a "1" result updates the
	 * local copy, stored user info and view, and any other result changes nothing here.
	 */
	private void uploadImage(Bitmap bitmap) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);
			HashMap<String, byte[]> fileMap = new HashMap<String, byte[]>();
			fileMap.put("pic", ImageUtil.bitmapToByte(bitmap));
			DefaultHttpRequest.defaultReqest(getActivity(),
					"/freight/uploadUserPhoto", params, fileMap, new ICallBack() {
						@Override
						public void execute(HttpResult result) {
							if ("1".equals(result.getResult())) {
								// The server returns the new picture path in rsObj, and it becomes
								// the stored user's picUrl below.
								String path = String.valueOf(result.getRsObj());
								Toast.makeText(getActivity(),"保存成功",Toast.LENGTH_SHORT).show();
								String fileName = "user_" + userId + ".jpg";
								String filePath = getActivity().getCacheDir().getAbsolutePath()+ File.separator + fileName;
								// The same bitmap is kept in the cache directory under
								// user_<id>.jpg.
								ImageUtil.saveFile(filePath, bitmap);
								userInfo.setPicUrl(path);
								UserService.saveUserInfo(userInfo, getActivity());
								if(ivPersonalImg != null){
									// The image cache entry for the new URL is replaced with the
									// uploaded bitmap, so later loads show it without downloading
									// it again.
									BaseImageCache.refreshImage(Utils.getDownPicUrl(userInfo.getPicUrl()), bitmap);
									ivPersonalImg.setImageBitmap(bitmap);
								}
								}
							}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class PicturePopupMenuOnItemClickListener implements
			AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The intent starts as a camera capture; position 0 replaces it with the photo viewer.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			switch (position) {
			case 0:
				// Position 0 opens the viewer with the download URL of the current picture.
				String path = Utils.getDownPicUrl(userInfo.getPicUrl());
				intent = new Intent(getActivity(),PhotoDisplayActivity.class);
				intent.putExtra("url", path);
				startActivity(intent);
				break;
			case 1:
				String fileName = "user_" + userInfo.getUserId() + ".jpg";
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/"
						+ getActivity().getPackageName()
						+ "/files/photo";
				File dirFile = new File(dir);
				// Creates the photo folder so the camera has a place to write the file.
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}

				Uri imageUri = Uri.fromFile(new File(dir, fileName));
				// EXTRA_OUTPUT makes the camera write the full image to this file, which
				// onActivityResult later reads back by the same path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent,REQUEST_CODE_PHOTOGRAPH);
				break;
				
			default:
				break;
			}

			// The popup is closed after any item, including positions the switch does not handle.
			popupWindow.dismiss();
		}
	}
	
}
