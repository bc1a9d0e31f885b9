/*
 * Handles a tap on one row of the photo popup for an identity-picture slot: row 0 opens the
 * picture full size, row 1 starts a gallery pick and row 2 starts a camera capture. The slot
 * number given at construction (1, 2 or 3) decides which of the owner's URIs and stored picture
 * names are used. It also decides which request code the owner later gets back in its activity
 * result. Every path, including an unknown row, ends by closing the owner's popup window.
 */
package com.dalrera.jyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.PhotoDisplayActivity;
import com.dalrera.jyt.util.AppUtil;

import java.io.File;

class AuthPhotoPickListener implements AdapterView.OnItemClickListener {

	final PersonalCertificateFragment owner;

	/**
	 * Expected to be 1, 2 or 3; any other value leaves the view URL empty, skips the gallery
	 * request and gives the camera file an empty name.
	 */
	private int photoSlot;

	public AuthPhotoPickListener(PersonalCertificateFragment personalCertificateFragment, int photoSlot) {
		owner = personalCertificateFragment;
		this.photoSlot = photoSlot;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Built once and reused by the branches: the gallery branch switches its action to
		// ACTION_PICK, the camera branch sets ACTION_IMAGE_CAPTURE again, and the view branch
		// ignores it.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		switch (position) {
			case 0:
				// 查看大图
				String url = "";
				// The preference file is per user, so another account's saved picture names are
				// never read. A URI already held by the owner wins; otherwise the picture name
				// saved under front, back or personal is built into a full URL.
				SharedPreferences sp = owner.getActivity().getSharedPreferences(
						"freight.personalauth" + owner.userInfo.getUserId(), Context.MODE_PRIVATE);
				switch (photoSlot) {
					case 1:
						if (AppUtil.isEmpty(owner.frontUri)) {
							url = AppUtil.buildPicUrl(sp.getString("front", null));
						} else {
							url = owner.frontUri;
						}
						break;
					case 2:
						if (AppUtil.isEmpty(owner.backUri)) {
							url = AppUtil.buildPicUrl(sp.getString("back", null));
						} else {
							url = owner.backUri;
						}
						break;
					case 3:
						if (AppUtil.isEmpty(owner.personalUri)) {
							url = AppUtil.buildPicUrl(sp.getString("personal", null));
						} else {
							url = owner.personalUri;
						}
						break;
				}
				Intent intent = new Intent(owner.getActivity(), PhotoDisplayActivity.class);
				intent.putExtra("url", url);
				owner.startActivity(intent);
				break;
			case 1:
				// 从相册选择
				cameraIntent.setAction(Intent.ACTION_PICK);
				cameraIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Gallery picks use request codes 100, 200 and 300 for slots 1 to 3, while camera
				// captures use the slot number itself, so the owner's result handling can tell
				// source and slot apart. These branches dismiss and return, skipping the shared
				// dismiss at the end.
				switch (photoSlot) {
					case 1:
						owner.startActivityForResult(cameraIntent, 100);
						owner.popupWindow.dismiss();
						return;
					case 2:
						owner.startActivityForResult(cameraIntent, 200);
						owner.popupWindow.dismiss();
						return;
					case 3:
						owner.startActivityForResult(cameraIntent, 300);
						owner.popupWindow.dismiss();
						return;
					default:
						owner.popupWindow.dismiss();
						return;
				}
			case 2:
				// 拍照
				String imageSaveFileName = "";
				switch (photoSlot) {
					case 1:
						// The user id in the name keeps each account's captures apart; for example
						// slot 2 for user 42 writes user_back_42.jpg inside photoDir.
						imageSaveFileName = String.format("user_front_%1$s.jpg", owner.userInfo.getUserId());
						break;
					case 2:
						imageSaveFileName = String.format("user_back_%1$s.jpg", owner.userInfo.getUserId());
						break;
					case 3:
						imageSaveFileName = String.format("user_personal_%1$s.jpg", owner.userInfo.getUserId());
						break;
				}

				cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// 创建一个文件夹
				File pathDir = new File(owner.photoDir);
				// The camera app writes to a file in this directory, so the directory is created
				// first; the mkdirs result is not checked.
				if (!pathDir.exists()) {
					pathDir.mkdirs();
				}
				Uri imgUri = Uri.fromFile(new File(owner.photoDir, imageSaveFileName));
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
				// Request code equals the slot (1, 2 or 3), distinct from the gallery codes 100,
				// 200 and 300.
				owner.startActivityForResult(cameraIntent, photoSlot);
				break;
		}
		owner.popupWindow.dismiss();
	}
}
