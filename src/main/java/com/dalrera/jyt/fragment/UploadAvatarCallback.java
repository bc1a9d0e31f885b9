/*
 * On a successful avatar upload, stores the returned photo path in the user profile and shows the
 * uploaded bitmap; otherwise shows a toast with the failure reason.
 */
package com.dalrera.jyt.fragment;

import android.graphics.Bitmap;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.ResultCallback;

import java.io.File;

class UploadAvatarCallback implements ResultCallback {

	final BasicInfoFragment fragment;
	final Bitmap bitmap;

	UploadAvatarCallback(BasicInfoFragment basicInfoFragment, Bitmap img) {
		this.fragment = basicInfoFragment;
		this.bitmap = img;
	}

	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			// The reply object is taken as the new photo path, which buildPicUrl later expands
			// into a full URL.
			String avatarUrl = String.valueOf(result.getRsObj());
			AppUtil.showToast(fragment.getActivity(), "保存成功");
			String filename = "user_" + fragment.userId + ".jpg";
			// Keeps a copy of the bitmap in the app cache directory, named user_<userId>.jpg.
			BitmapUtils.saveBitmap(fragment.getActivity().getCacheDir().getAbsolutePath()
							+ File.separator + filename, bitmap);
			// 保存用户信息
			fragment.userInfo.setPhotoUrl(avatarUrl);
			UserInfoStore.saveUserInfo(fragment.userInfo, fragment.getActivity());
			// 更新画面
			if (fragment.avatarView != null) {
				// Registers the bitmap under the URL built from the new path, which is the same
				// URL initViews would load.
				ImageLoader.cacheBitmap(
						AppUtil.buildPicUrl(fragment.userInfo.getPhotoUrl()), bitmap);
				fragment.avatarView.setImageBitmap(bitmap);
			}
		} else {
			AppUtil.showToast(fragment.getActivity(),
					"保存失败,失败原因:" + result.getInfo());
		}
	}
}
