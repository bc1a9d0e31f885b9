/*
 * Handles the three choices of the photo popup for one of four certification photos, chosen by
 * photoIndex 1 to 4 (the orgCode, bus, license and shop photos). Position 0 shows the current
 * photo, position 1 picks one from the gallery and position 2 takes a new one with the camera. In
 * every case the popup is closed afterwards.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.PhotoDisplayActivity;
import com.dalrera.jyt.util.AppUtil;

import java.io.File;

/**
 * 照片选择框点击事件监听.
 *
 */
class PhotoPickItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyAuthFragment fragment;
    /**
     * Which photo this listener serves, 1 to 4; another value shows an empty URL and starts no
     * gallery pick.
     */
    private int photoIndex;

    public PhotoPickItemClickListener (CompanyAuthFragment fragment, int photoIndex) {
        super();
        this.fragment = fragment;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (position) {
            case 0:
                String uri = "";
                SharedPreferences sf = fragment.getActivity().getSharedPreferences("freight.companyauth" + fragment.userInfo.getUserId(), 0);
                Intent localIntent = new Intent(fragment.getActivity(), PhotoDisplayActivity.class);
                switch (photoIndex) {
                    case 1:
                        // Prefers the URI already on the fragment and otherwise rebuilds it from
                        // the per-user draft key, the same keys CompanyInfoCallback reads.
                        uri = AppUtil.isEmpty(fragment.orgCodePhotoUri) ? AppUtil.buildPicUrl(sf.getString("tax", null)) : fragment.orgCodePhotoUri;
                        break;
                    case 2:
                        uri = AppUtil.isEmpty(fragment.busPhotoUri) ? AppUtil.buildPicUrl(sf.getString("busness", null)) : fragment.busPhotoUri;
                        break;
                    case 3:
                        uri = AppUtil.isEmpty(fragment.licensePhotoUri) ? AppUtil.buildPicUrl(sf.getString("bl", null)) : fragment.licensePhotoUri;
                        break;
                    case 4:
                        uri = AppUtil.isEmpty(fragment.shopPhotoUri) ? AppUtil.buildPicUrl(sf.getString("shop", null)) : fragment.shopPhotoUri;
                        break;
                    default:
                        break;
                }
                localIntent.putExtra("url", uri);
                fragment.startActivity(localIntent);
                break;
            case 1: // 从相册选择照片
                // The capture action set here is replaced by ACTION_PICK on the next line, so the
                // gallery opens on external images.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setAction(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                switch (photoIndex) {
                    case 1:
                        // Gallery request codes 100 to 400 keep picked photos apart from camera
                        // shots, which use photoIndex 1 to 4 as the request code.
                        fragment.startActivityForResult(intent, 100);
                        break;
                    case 2:
                        fragment.startActivityForResult(intent, 200);
                        break;
                    case 3:
                        fragment.startActivityForResult(intent, 300);
                        break;
                    case 4:
                        fragment.startActivityForResult(intent, 400);
                        break;
                    default:
                        break;
                }
                break;
            case 2: // 拍照
                String fileName = "";
                switch (photoIndex) {
                    case 1:
                        // Each photo has its own file name with the user id, so each slot and user
                        // keeps its own file; for example, slot 3 for user 42 gives
                        // license_42.jpg.
                        fileName = String.format("buscode_%1$s.jpg", fragment.userId);
                        break;
                    case 2:
                        fileName = String.format("busnumcode_%1$s.jpg", fragment.userId);
                        break;
                    case 3:
                        fileName = String.format("license_%1$s.jpg", fragment.userId);
                        break;
                    case 4:
                        fileName = String.format("shop_%1$s.jpg", fragment.userId);
                        break;
                    default:
                        break;
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                File dir = new File(fragment.photoDir);
                // mkdirs also creates any missing parent folders, so the camera can write to the
                // EXTRA_OUTPUT file.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.photoDir, fileName)));
                fragment.startActivityForResult(intent, photoIndex);
                break;
            default:
                break;
        }
        // Runs after every choice, including an unknown position.
        fragment.popupWindow.dismiss();
    }
}
