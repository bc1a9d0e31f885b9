/*
 * Applies the reply to an image upload to whichever photo slot the fragment holds when the reply
 * arrives. On result "1" it stores the returned server path, replaces the slot's URI with the URL
 * built from it, reloads the image, stops the slot's animation and sets its status to "N".
 * Otherwise it shows the failed state and sets status "Y", which validateAndSubmit treats as
 * blocking. A slot outside 1 to 4 only gets the toast.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class UploadImageCallback implements ResultCallback{

	final CompanyAuthFragment owner;


	UploadImageCallback(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HttpResult result) {
			if ("1".equals(result.getResult())) {
				if (owner.photoSlot == 1) {
					// getRsObj holds the server-side path, which submitCompanyAuth sends as
					// taxNoPic. The built URL only serves display and the non-empty check.
					owner.taxNoPicPath = result.getRsObj().toString();
					owner.orgCodePhotoUri = AppUtil.buildPicUrl(owner.taxNoPicPath);
					ImageLoader.reloadImage(owner.orgCodePhotoUri,
							owner.orgCodeAnimView.getRivImg());
					owner.orgCodeAnimView.closeAnimation();
					owner.orgCodeUploadStatus = "N";
				} else if (owner.photoSlot == 2) {
					owner.licenseNoPicPath = result.getRsObj().toString();
					owner.busPhotoUri = AppUtil
							.buildPicUrl(owner.licenseNoPicPath);
					ImageLoader.reloadImage(owner.busPhotoUri,
							owner.busAnimView.getRivImg());
					owner.busAnimView.closeAnimation();
					owner.busPhotoUploadStatus = "N";
				} else if (owner.photoSlot == 3) {
					owner.operateLicPath = result.getRsObj().toString();
					owner.licensePhotoUri = AppUtil
							.buildPicUrl(owner.operateLicPath);
					ImageLoader.reloadImage(owner.licensePhotoUri,
							owner.licenseAnimView.getRivImg());
					owner.licenseAnimView.closeAnimation();
					owner.licenseUploadStatus = "N";
				} else if (owner.photoSlot == 4) {
					owner.shopPhotoPath = result.getRsObj().toString();
					owner.shopPhotoUri = AppUtil
							.buildPicUrl(owner.shopPhotoPath);
					ImageLoader.reloadImage(owner.shopPhotoUri,
							owner.shopAnimView.getRivImg());
					owner.shopAnimView.closeAnimation();
					owner.shopPhotoUploadStatus = "N";
				}
				AppUtil.showToast(owner.getActivity(), "上传成功");
			} else {
				// The same slot mapping applies as on success. Only the status and the failure
				// display change, and the URI and path fields keep their previous values.
				if (owner.photoSlot == 1) {
					owner.orgCodeAnimView.upLoadFail();
					owner.orgCodeUploadStatus = "Y";
				} else if (owner.photoSlot == 2) {
					owner.busAnimView.upLoadFail();
					owner.busPhotoUploadStatus = "Y";
				} else if (owner.photoSlot == 3) {
					owner.licenseAnimView.upLoadFail();
					owner.licenseUploadStatus = "Y";
				} else if (owner.photoSlot == 4) {
					owner.shopAnimView.upLoadFail();
					owner.shopPhotoUploadStatus = "Y";
				}
				AppUtil.showToast(owner.getActivity(), "上传失败,请检查网络并重试");
			}

	}

}
