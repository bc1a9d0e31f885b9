/*
 * Handles the reply to one photo upload, choosing the slot by the fragment's picIndex (1 front, 2
 * back, 3 personal) when the reply arrives. On a result of "1" the returned object becomes the
 * slot's pic name sent with the form, its URI becomes the URL built from it, the image reloads
 * from there and the animation stops; any other result marks that slot's upload as failed, which
 * validateAndSubmit then reports.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class UploadCallback implements ResultCallback {
    final PersonalCertificateFragment owner;

    UploadCallback(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HttpResult result) {
        if ("1".equals(result.getResult())) {
            if (owner.picIndex == 1) {
                owner.frontPic = result.getRsObj().toString();
                owner.frontUri = AppUtil.buildPicUrl(owner.frontPic);
                ImageLoader.reloadImage(owner.frontUri, owner.frontAnimView.getRivImg());
                owner.frontAnimView.closeAnimation();
                // Setting "N" lets validateAndSubmit accept this photo again after an earlier
                // failed upload.
                owner.frontUploadFail = "N";
            } else if (owner.picIndex == 2) {
                owner.backPic = result.getRsObj().toString();
                owner.backUri = AppUtil.buildPicUrl(owner.backPic);
                ImageLoader.reloadImage(owner.backUri, owner.backAnimView.getRivImg());
                owner.backAnimView.closeAnimation();
                owner.backUploadFail = "N";
            } else if (owner.picIndex == 3) {
                owner.personalPic = result.getRsObj().toString();
                owner.personalUri = AppUtil.buildPicUrl(owner.personalPic);
                ImageLoader.reloadImage(owner.personalUri, owner.personalAnimView.getRivImg());
                owner.personalAnimView.closeAnimation();
                owner.personalUploadFail = "N";
            }
            AppUtil.showToast(owner.getActivity(), "上传成功");
        } else {
            if (owner.picIndex == 1) {
                owner.frontAnimView.upLoadFail();
                owner.frontUploadFail = "Y";
            } else if (owner.picIndex == 2) {
                owner.backAnimView.upLoadFail();
                owner.backUploadFail = "Y";
            } else if (owner.picIndex == 3) {
                owner.personalAnimView.upLoadFail();
                owner.personalUploadFail = "Y";
            }
            AppUtil.showToast(owner.getActivity(), "上传失败,请检查网络并重试");
        }
    }
}
