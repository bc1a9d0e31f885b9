/*
 * Handles the server reply to a photo upload, using the activity's pendingPicType (1 front, 2
 * back, 3 personal) to pick the slot it updates. On success, the returned object becomes the
 * slot's picture key and its URL is built with AppUtil.buildPicUrl. The image is then reloaded
 * into the slot's view, its animation closed and its upload status set to "N". On failure the
 * slot's view shows the failed state and the status becomes "Y". pendingPicType must still name
 * the uploaded slot when the reply arrives.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class PersonalAuthUploadResultCallback implements ResultCallback {
    final PersonalAuthActivity activity;
    
    PersonalAuthUploadResultCallback(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            // 上传成功
            if (activity.pendingPicType == 1) {
                // The key from getRsObj is kept for submission, and the URL built from it serves
                // both display and the popup's enlarge option.
                activity.frontPic = result.getRsObj().toString();
                activity.frontPicUrl = AppUtil.buildPicUrl(activity.frontPic);
                ImageLoader.reloadImage(activity.frontPicUrl, activity.frontAnimView.getRivImg());
                activity.frontAnimView.closeAnimation();
                activity.frontUploadStatus = "N";
                
            } else if (activity.pendingPicType == 2) {
                activity.backPic = result.getRsObj().toString();
                activity.backPicUrl = AppUtil.buildPicUrl(activity.backPic);
                ImageLoader.reloadImage(activity.backPicUrl, activity.backAnimView.getRivImg());
                activity.backAnimView.closeAnimation();
                activity.backUploadStatus = "N";
                
            } else if (activity.pendingPicType == 3) {
                activity.personalPic = result.getRsObj().toString();
                activity.personalPicUrl = AppUtil.buildPicUrl(activity.personalPic);
                ImageLoader.reloadImage(activity.personalPicUrl, activity.personalAnimView.getRivImg());
                activity.personalAnimView.closeAnimation();
                activity.personalUploadStatus = "N";
            }
            
            // A pendingPicType outside 1 to 3 changes no slot but still shows this toast.
            AppUtil.showToast(activity, "上传成功");
            
        } else {
            // 上传失败
            if (activity.pendingPicType == 1) {
                activity.frontAnimView.upLoadFail();
                activity.frontUploadStatus = "Y";
                
            } else if (activity.pendingPicType == 2) {
                activity.backAnimView.upLoadFail();
                activity.backUploadStatus = "Y";
                
            } else if (activity.pendingPicType == 3) {
                activity.personalAnimView.upLoadFail();
                activity.personalUploadStatus = "Y";
            }
            
            // Each outcome toasts after its slot update; a failure leaves the old picture key and
            // URL untouched.
            AppUtil.showToast(activity, "上传失败" + ",请检查网络并重试");
        }
    }
}
