/*
 * Each picture is picked from the gallery and uploaded at once, and only the address the server
 * answers is kept. The request code chosen at the tap travels through onActivityResult into
 * uploadPicture and decides the upload's name and which field and image view take the result.
 * next() checks the fields in order and stops at the first gap with a toast, so the next screen
 * starts only with all four values set.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.common.Constant;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.utils.ICallBack;

import java.io.IOException;
import java.util.HashMap;

/**
 * 实名认证: the real-name step of the shipper verification. The name, the ID number and two
 * uploaded pictures, the shipper's own photo and the ID card, go on to CompanyAuthenActivity,
 * which submits them with the company.
 */
public class RealNameAuthActivity extends BaseActivity implements OnClickListener {

    /**
     * Request codes for the two gallery picks; uploadPicture handles any code other than
     * AVATAR_REQUEST_CODE as the ID photo.
     */
    private static final int AVATAR_REQUEST_CODE = 1;
    private static final int ID_PHOTO_REQUEST_CODE = 2;

    private EditText realNameEdit;
    private EditText idNoEdit;
    private ImageView avatarImage;
    private ImageView idPhotoImage;
    /**
     * Server addresses of the uploaded pictures; they stay null until an upload answers "1", and
     * next() refuses to go on while either is empty.
     */
    private String avatar;
    private String idPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        tvTitle.setText(getResources().getString(R.string.real_name_auth));
        realNameEdit = (EditText) findViewById(R.id.real_name_edit);
        idNoEdit = (EditText) findViewById(R.id.id_no_edit);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        idPhotoImage = (ImageView) findViewById(R.id.id_photo_image);
        avatarImage.setOnClickListener(this);
        idPhotoImage.setOnClickListener(this);
        findViewById(R.id.real_name_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_image:
                pickPicture(AVATAR_REQUEST_CODE);
                break;
            case R.id.id_photo_image:
                pickPicture(ID_PHOTO_REQUEST_CODE);
                break;
            case R.id.real_name_next:
                next();
                break;
        }
    }

    /**
     * ACTION_PICK on the external images store with an image type, so a gallery app returns a
     * content Uri in the result's data.
     */
    private void pickPicture(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data or Uri, does nothing, so the earlier picture
        // and address stay.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(requestCode, data.getData());
        }
    }

    /** Uploads the picked picture as base64 and keeps the address that the server answers. */
    private void uploadPicture(final int requestCode, Uri uri) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getUser(this).getToken());
        // The upload's name follows the request code, so code 1 sends "avatar" and code 2 sends
        // "id_photo".
        map.put("imgname", requestCode == AVATAR_REQUEST_CODE ? "avatar" : "id_photo");
        final Bitmap picture;
        try {
            // The picture is decoded through BitmapUtils, and its encoded bytes become base64 with
            // NO_WRAP, so the string has no line breaks; a read error shows a toast and nothing is
            // sent.
            picture = BitmapUtils.decodeUri(getContentResolver(), uri, 1000);
            map.put("img", Base64.encodeToString(BitmapUtils.encodeBitmap(picture), Base64.NO_WRAP));
        } catch (IOException e) {
            AppUtil.showToast(this, "图片读取失败，请重新选择");
            return;
        }
        DefaultHttpUtils.executePostByStreamImg(this, Constant.UPLOAD_PIC, map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                // Only result "1" counts as success: then the address is kept and the decoded
                // picture shown; otherwise the server's info is shown and the old values stay.
                if ("1".equals(result.getResult())) {
                    if (requestCode == AVATAR_REQUEST_CODE) {
                        avatar = result.getRsObj().toString();
                        avatarImage.setImageBitmap(picture);
                    } else {
                        idPhoto = result.getRsObj().toString();
                        idPhotoImage.setImageBitmap(picture);
                    }
                    AppUtil.showToast(RealNameAuthActivity.this, "上传成功");
                } else {
                    AppUtil.showToast(RealNameAuthActivity.this, result.getInfo());
                }
            }
        });
    }

    private void next() {
        // Both inputs are trimmed before they are checked and passed on, so surrounding spaces
        // never reach the next screen.
        String realName = realNameEdit.getText().toString().trim();
        String idNo = idNoEdit.getText().toString().trim();
        if (AppUtil.isEmpty(realName)) {
            AppUtil.showToast(this, "真实姓名不能为空");
        } else if (!AppUtil.isValidIdCard(idNo)) {
            AppUtil.showToast(this, "请输入正确的身份证号码");
        } else if (AppUtil.isEmpty(avatar)) {
            AppUtil.showToast(this, "请上传本人照片");
        } else if (AppUtil.isEmpty(idPhoto)) {
            AppUtil.showToast(this, "请上传身份证照片");
        } else {
            // The four values travel as extras real_name, id_no, avatar and id_photo, the names
            // the next screen must read.
            Intent intent = new Intent(this, CompanyAuthenActivity.class);
            intent.putExtra("real_name", realName);
            intent.putExtra("id_no", idNo);
            intent.putExtra("avatar", avatar);
            intent.putExtra("id_photo", idPhoto);
            startActivity(intent);
        }
    }
}
