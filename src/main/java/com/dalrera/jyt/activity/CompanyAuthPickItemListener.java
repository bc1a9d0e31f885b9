/*
 * Handles the three rows of CompanyAuthActivity's photo menu for one picture slot picked by
 * pickType (1 tax, 2 business, 3 license, 4 shop): row 0 views the current picture, row 1 opens
 * the gallery and row 2 the camera. Every path ends by dismissing photoPopup.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.util.AppUtil;

import java.io.File;

/**
 * 拍照对话框监听器
 * 
 */
class CompanyAuthPickItemListener implements AdapterView.OnItemClickListener {
final CompanyAuthActivity activity;
	/**
	 * The slot number runs from 1 to 4; any other value matches no inner case, so the viewer gets
	 * an empty url and the gallery row starts nothing.
	 */
	private int pickType;
	
	public CompanyAuthPickItemListener(CompanyAuthActivity activity, int pickType) {
		this.activity = activity;
		this.pickType = pickType;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		switch (position) {
		case 0:
			//查看图片
			String imgUrl = "";
			SharedPreferences sharedPreferences = this.activity.getSharedPreferences(
					"freight.companyauth" + this.activity.userInfo.getUserId(),
					Activity.MODE_PRIVATE);
			Intent pictureIntent = new Intent(this.activity, PhotoDisplayActivity.class);
			switch(pickType) {
			case 1:
				// The URL from an upload made on this screen comes first; if it is empty, the path
				// saved under the tax key in the per-user preferences file is turned into a URL.
				imgUrl = AppUtil.isEmpty(this.activity.taxPicUrl) ?
						AppUtil.buildPicUrl(sharedPreferences.getString("tax", null)) : this.activity.taxPicUrl;
				break;
			case 2:
				imgUrl = AppUtil.isEmpty(this.activity.busnessPicUrl) ?
						AppUtil.buildPicUrl(sharedPreferences.getString("busness", null)) : this.activity.busnessPicUrl;
				break;
			case 3:
				imgUrl = AppUtil.isEmpty(this.activity.licensePicUrl) ?
						AppUtil.buildPicUrl(sharedPreferences.getString("bl", null)) : this.activity.licensePicUrl;
				break;
			case 4:
				imgUrl = AppUtil.isEmpty(this.activity.shopPicUrl) ?
						AppUtil.buildPicUrl(sharedPreferences.getString("shop", null)) : this.activity.shopPicUrl;
				break;
			}
			pictureIntent.putExtra("url", imgUrl);
			this.activity.startActivity(pictureIntent);
			break;
		case 1:
			//进入相册选取
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The intent is built with the camera action but switched to ACTION_PICK on the images
			// content URI, so a gallery chooser opens instead.
			it.setAction(Intent.ACTION_PICK);
			it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			switch(pickType) {
			// Gallery request codes are the slot number times 100, for example slot 3 gives 300,
			// so they differ from the camera codes 1 to 4.
			case 1:
				this.activity.startActivityForResult(it, 100);
				break;
			case 2:
				this.activity.startActivityForResult(it, 200);
				break;
			case 3:
				this.activity.startActivityForResult(it, 300);
				break;
			case 4:
				this.activity.startActivityForResult(it, 400);
				break;
			}
			break;
		case 2:
			String photoName = "";
			//调起系统相机
			switch(pickType) {
			case 1:
				// The names are the ones onActivityResult reads back: type 1 is buscode_, type 2
				// busnumcode_, type 3 license_. User "42", type 2 gives busnumcode_42.jpg.
				photoName = String.format("buscode_%1$s.jpg", this.activity.userId);
				break;
			case 2:
				photoName = String.format("busnumcode_%1$s.jpg", this.activity.userId);
				break;
			case 3:
				photoName = String.format("license_%1$s.jpg", this.activity.userId);
				break;
			case 4:
				photoName = String.format("shop_%1$s.jpg", this.activity.userId);
				break;
			}
			// The photo directory is created when missing, and the camera is told to write its
			// full-size output to photoDir/photoName.
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(this.activity.photoDir);
			if(!file.exists()) {
				file.mkdirs();
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.activity.photoDir, photoName)));
			// The camera request code is pickType itself.
			this.activity.startActivityForResult(intent, pickType);
			break;
		}
		this.activity.photoPopup.dismiss();
	}
}
