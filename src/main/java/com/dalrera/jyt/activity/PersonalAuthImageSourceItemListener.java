/*
 * Acts on the picture popup's list for one of three photo slots, chosen by photoType: 1 is the ID
 * front, 2 the back and 3 the personal photo. Position 0 opens PhotoDisplayActivity with that
 * slot's stored URL. Position 1 starts an image picker, and position 2 starts the camera writing
 * into a file under the activity's imageDir. Results return through startActivityForResult, so the
 * activity's result handling must match these request codes: 100, 200 or 300 for picks, and
 * photoType itself for camera shots.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class PersonalAuthImageSourceItemListener implements AdapterView.OnItemClickListener {
    final PersonalAuthActivity activity;
    /**
     * Slot this listener serves, fixed at construction.
     */
    private int photoType;
    
    public PersonalAuthImageSourceItemListener(PersonalAuthActivity personalAuthActivity,int photoType) {
        this.activity = personalAuthActivity;
        this.photoType=photoType;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only position 2 uses this camera intent; the other branches build their own intents.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        switch (position) {
            case 0://放大查看
                // Stays empty for an unknown photoType, so the viewer then receives an empty url
                // extra.
                String photoUrl="";
                switch (photoType) {
                case 1://车主身份证正面
                    photoUrl=activity.frontPicUrl;
                    break;
                case 2://车主身份证反面
                    photoUrl=activity.backPicUrl;
                    break;
                case 3://车主本人照片
                    photoUrl=activity.personalPicUrl;
                    break;
                default:
                    break;
                }
                Intent photoIntent=new Intent(activity, PhotoDisplayActivity.class);
                photoIntent.putExtra("url", photoUrl);
                activity.startActivity(photoIntent);
                break;
            case 1:  //相册获取

                // Created with the capture action, but switched to ACTION_PICK over external
                // images before it is used.
                Intent getAlbum = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                getAlbum.setAction(Intent.ACTION_PICK);
                getAlbum.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Each case returns, so the shared dismiss at the end is skipped and each case
                // dismisses here instead. The request code is the type times 100, e.g. type 2
                // gives 200.
                switch (photoType) {
                case 1://车主身份证正面
                    activity.startActivityForResult(getAlbum, 100);
                    activity.popupWindow.dismiss();
                    return;
                case 2://车主身份证反面
                    activity.startActivityForResult(getAlbum, 200);
                    activity.popupWindow.dismiss();
                    return;
                case 3://车主本人照片
                    activity.startActivityForResult(getAlbum, 300);
                    activity.popupWindow.dismiss();
                    return;
                default:
                    activity.popupWindow.dismiss();
                    return;
                }
            case 2:   //照相
                // The name embeds the user id, e.g. user_back_<id>.jpg for type 2, so retaking a
                // slot's photo writes to the same path. An unknown type leaves the name empty.
                String photoName="";
                switch (photoType) {
                case 1://车主身份证正面
                    photoName=String.format(
                            "user_front_%1$s.jpg",
                            activity.userInfo.getUserId());
                    break;
                case 2://车主身份证反面
                    photoName=
                          String.format(
                                  "user_back_%1$s.jpg",
                                  activity.userInfo.getUserId());
                    break;
                case 3://车主本人照片
                    photoName=
                          String.format(
                                  "user_personal_%1$s.jpg",
                                  activity.userInfo.getUserId());
                    break;
                default:
                    break;
                }
                
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                
                // The directory is created first so the camera app has a place to write the output
                // file.
                File file = new File(activity.imageDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(activity.imageDir, photoName)));
                // The camera request code is photoType itself, 1 to 3, so it stays apart from the
                // pick codes 100 to 300.
                activity.startActivityForResult(intent, photoType);
                break;
            default:
                break;
        }
        activity.popupWindow.dismiss();
    }
}
