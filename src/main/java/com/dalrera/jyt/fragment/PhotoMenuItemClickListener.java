/*
 * Acts on the avatar photo menu. Item 0 shows the current photo in PhotoDisplayActivity, item 1
 * starts a gallery pick and item 2 starts a camera capture. The popup is dismissed after any item.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.PhotoDisplayActivity;
import com.dalrera.jyt.util.AppUtil;

import java.io.File;

class PhotoMenuItemClickListener implements AdapterView.OnItemClickListener {

	final BasicInfoFragment fragment;

	PhotoMenuItemClickListener(BasicInfoFragment basicInfoFragment) {
		this.fragment = basicInfoFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		switch (position) {
			case 0:
				// 查看大图
                String url = AppUtil.buildPicUrl(fragment.userInfo.getPhotoUrl());
                Intent intent = new Intent(fragment.getActivity(), PhotoDisplayActivity.class);
                intent.putExtra("url", url);
                fragment.startActivity(intent);
                break;
			case 1: // 从相册中选取
                // The capture action is replaced by ACTION_PICK, so this is a plain gallery pick.
                // Request code 300 sends the result to the crop step in BasicInfoFragment.
                Intent gallery = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                gallery.setAction(Intent.ACTION_PICK);
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                fragment.startActivityForResult(gallery, 300);
				break;
			case 2: // 照相
				// The file name and directory must match the path that
				// BasicInfoFragment.onActivityResult rebuilds for request 3, or the crop step
				// reads a different file.
				String filename = "user_" + fragment.userInfo.getUserId() + ".jpg";
				String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
						+ fragment.getActivity().getPackageName() + "/files/photo";
				File photoDirFile = new File(photoDir);
				// Creates the directory first, so the camera has a place to write the EXTRA_OUTPUT
				// file.
				if (!photoDirFile.exists()) {
					photoDirFile.mkdirs();
				}
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, filename)));
				fragment.startActivityForResult(camera, 3);
				break;
		}
		fragment.photoPopup.dismiss();
	}
}
