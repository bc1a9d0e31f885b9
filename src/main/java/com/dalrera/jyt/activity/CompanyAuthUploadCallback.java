/*
 * Applies a picture upload result to CompanyAuthActivity, picking the slot from the activity's
 * current picType rather than from the reply. Success stores the returned path, builds the display
 * URL, reloads the image into that slot's animated view, ends its animation and sets the slot's
 * failed flag to N; failure shows the view's failed state and sets the flag to Y.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 图片上传回调
 * 
 */
class CompanyAuthUploadCallback implements ResultCallback {
final CompanyAuthActivity activity;
	
	CompanyAuthUploadCallback(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			// The slot is read from picType when the reply arrives, so picType must not change
			// between starting an upload and this callback; slot 1 uses orgCodeAnim, 2
			// busNumberAnim, 3 businessAnim and 4 shopAnim.
			if (this.activity.picType == 1) {
				// The path is kept as returned and the URL is derived from it with buildPicUrl, so
				// the two fields stay in step.
				this.activity.taxPicPath = result.getRsObj().toString();
				this.activity.taxPicUrl = AppUtil.buildPicUrl(this.activity.taxPicPath);
				//加载上传的图片
				ImageLoader.reloadImage(this.activity.taxPicUrl, this.activity.orgCodeAnim.getRivImg());
				//关闭动画
				this.activity.orgCodeAnim.closeAnimation();
				this.activity.taxUploadFailed = "N";
			} else if (this.activity.picType == 2) {
				this.activity.busnessPicPath = result.getRsObj().toString();
				this.activity.busnessPicUrl = AppUtil.buildPicUrl(this.activity.busnessPicPath);
				//加载上传的图片
				ImageLoader.reloadImage(this.activity.busnessPicUrl, this.activity.busNumberAnim.getRivImg());
				//关闭动画
				this.activity.busNumberAnim.closeAnimation();
				this.activity.busnessUploadFailed = "N";
			} else if (this.activity.picType == 3) {
				this.activity.licensePicPath = result.getRsObj().toString();
				this.activity.licensePicUrl = AppUtil.buildPicUrl(this.activity.licensePicPath);
				//加载上传的图片
				ImageLoader.reloadImage(this.activity.licensePicUrl, this.activity.businessAnim.getRivImg());
				//关闭动画
				this.activity.businessAnim.closeAnimation();
				this.activity.licenseUploadFailed = "N";
			} else if (this.activity.picType == 4) {
				this.activity.shopPicPath = result.getRsObj().toString();
				this.activity.shopPicUrl = AppUtil.buildPicUrl(this.activity.shopPicPath);
				//加载上传的图片
				ImageLoader.reloadImage(this.activity.shopPicUrl, this.activity.shopAnim.getRivImg());
				//关闭动画
				this.activity.shopAnim.closeAnimation();
				this.activity.shopUploadFailed = "N";
			}
			AppUtil.showToast(this.activity, "上传成功");
		} else {
			//上传失败,放弃上传
			if (this.activity.picType == 1) {
				this.activity.orgCodeAnim.upLoadFail();
				this.activity.taxUploadFailed = "Y";
			} else if (this.activity.picType == 2) {
				this.activity.busNumberAnim.upLoadFail();
				this.activity.busnessUploadFailed = "Y";
			} else if (this.activity.picType == 3) {
				this.activity.businessAnim.upLoadFail();
				this.activity.licenseUploadFailed = "Y";
			} else if (this.activity.picType == 4) {
				this.activity.shopAnim.upLoadFail();
				this.activity.shopUploadFailed = "Y";
			}
			AppUtil.showToast(this.activity, "上传失败,请检查网络并重试");
		}
	}

}
