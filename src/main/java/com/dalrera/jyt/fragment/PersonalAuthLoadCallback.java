/*
 * Fills the personal verification form from the server's record. On success it keeps the three
 * picture names and their full URLs on the owner and saves the returned status into the stored
 * user info. It then fills the four text fields, shows each picture and refreshes the status view.
 * Server values win, with values saved in the per-user preference file as the fallback; a verified
 * (Y) record shows the server text as it is. When the query fails, everything comes from the
 * preference file and the status from the stored user info.
 */
package com.dalrera.jyt.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class PersonalAuthLoadCallback implements ResultCallback {

	final PersonalCertificateFragment owner;

	PersonalAuthLoadCallback(PersonalCertificateFragment personalCertificateFragment) {
		owner = personalCertificateFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		// Per-user preference file holding locally entered text under userName, userNo, userTel
		// and userAddr, and picture names under front, back and personal; AuthPhotoPickListener
		// reads the same file.
		SharedPreferences sp = owner.getActivity().getSharedPreferences("freight.personalauth" + owner.userInfo.getUserId(),
				Context.MODE_PRIVATE);

		if ("1".equals(result.getResult())) {
			Map map = (Map) result.getRsObj();
			// A successful response with a null record changes nothing on screen, not even the
			// status view.
			if (map != null) {
				String realName = MapValueUtil.getString(map, "name");
				String cardNo = MapValueUtil.getString(map, "idno");
				// The addr value is held in cardTel and the phone value in cardAddr; below,
				// cardAddr fills telEdit and cardTel fills cardAddrEdit, so the phone field shows
				// phone and the address field shows addr.
				String cardTel = MapValueUtil.getString(map, "addr");
				String cardAddr = MapValueUtil.getString(map, "phone");
				String front = MapValueUtil.getString(map, "idfrontpic");
				String back = MapValueUtil.getString(map, "idbackpic");
				String personalPic = MapValueUtil.getString(map, "personalpic");
				owner.frontPic = front;
				owner.backPic = back;
				owner.personalPic = personalPic;
				// A URI is set only for a non-empty name, so a URI the owner already holds is kept
				// when the server has no picture.
				if (!AppUtil.isEmpty(front)) {
					owner.frontUri = AppUtil.buildPicUrl(front);
				}
				if (!AppUtil.isEmpty(back)) {
					owner.backUri = AppUtil.buildPicUrl(back);
				}
				if (!AppUtil.isEmpty(personalPic)) {
					owner.personalUri = AppUtil.buildPicUrl(personalPic);
				}
				owner.remark = MapValueUtil.getString(map, "remark");
				owner.authStatus = MapValueUtil.getString(map, "status");

				// 设置用户信息中的认证状态
				owner.userInfo = UserInfoStore.getUserInfo(owner.getActivity());
				owner.userInfo.setAuthStatus(owner.authStatus);
				UserInfoStore.saveUserInfo(owner.userInfo, owner.getActivity());

				// Only the exact status Y shows the server text as it is; any other status,
				// including empty, lets saved local input fill the blank fields.
				if ("Y".equals(owner.authStatus)) {
					// 已认证，显示查询到的信息
					owner.realNameEdit.setText(realName);
					owner.cardNumberEdit.setText(cardNo);
					owner.telEdit.setText(cardAddr);
					owner.cardAddrEdit.setText(cardTel);
				} else {
					// 未认证，监测是否有输入过的信息
					if (AppUtil.isEmpty(realName)) {
						owner.realNameEdit.setText(sp.getString("userName", null));
					} else {
						owner.realNameEdit.setText(realName);
					}

					if (AppUtil.isEmpty(cardNo)) {
						owner.cardNumberEdit.setText(sp.getString("userNo", null));
					} else {
						owner.cardNumberEdit.setText(cardNo);
					}

					if (AppUtil.isEmpty(cardAddr)) {
						owner.telEdit.setText(sp.getString("userTel", null));
					} else {
						owner.telEdit.setText(cardAddr);
					}

					if (AppUtil.isEmpty(cardTel)) {
						owner.cardAddrEdit.setText(sp.getString("userAddr", null));
					} else {
						owner.cardAddrEdit.setText(cardTel);
					}
				}

				// 服务器没有照片,先从本地获取，若本地没有则显示默认
				if (AppUtil.isEmpty(owner.frontPic)) {
					if (!AppUtil.isEmpty(sp.getString("front", null))) {
						ImageLoader.displayImage(AppUtil.buildPicUrl(sp.getString("front", null)), owner.frontAnimView.getRivImg());
						owner.frontPic = sp.getString("front", null);
						owner.frontUri = AppUtil.buildPicUrl(owner.frontPic);
					}
				} else {
					ImageLoader.displayImage(owner.frontUri, owner.frontAnimView.getRivImg());
				}

				// 服务器没有照片，先从本地获取，若本地没有再显示默认
				if (AppUtil.isEmpty(owner.backPic)) {
					if (!AppUtil.isEmpty(sp.getString("back", null))) {
						ImageLoader.displayImage(AppUtil.buildPicUrl(sp.getString("back", null)), owner.backAnimView.getRivImg());
						owner.backPic = sp.getString("back", null);
						owner.backUri = AppUtil.buildPicUrl(owner.backPic);
					}
				} else {
					ImageLoader.displayImage(owner.backUri, owner.backAnimView.getRivImg());
				}

				// 服务器没有照片，先从本地获取，若本地没有再显示默认
				if (AppUtil.isEmpty(owner.personalPic)) {
					if (!AppUtil.isEmpty(sp.getString("personal", null))) {
						ImageLoader.displayImage(AppUtil.buildPicUrl(sp.getString("personal", null)), owner.personalAnimView.getRivImg());
						owner.personalPic = sp.getString("personal", null);
						owner.personalUri = AppUtil.buildPicUrl(owner.personalPic);
					}
				} else {
					ImageLoader.displayImage(owner.personalUri, owner.personalAnimView.getRivImg());
				}

				// 刷新状态信息
				owner.updateStatusView(owner.authStatus);
			}
		} else {
			// 查询失败，则显示所有默认信息
			AppUtil.showToast(owner.getActivity(), result.getInfo());

			// Failure path: every text field comes from the preference file, and a missing key
			// passes null to setText.
			owner.realNameEdit.setText(sp.getString("userName", null));
			owner.cardNumberEdit.setText(sp.getString("userNo", null));
			owner.telEdit.setText(sp.getString("userTel", null));
			owner.cardAddrEdit.setText(sp.getString("userAddr", null));

			// 显示存储的图片
			owner.frontPic = sp.getString("front", null);
			if (!AppUtil.isEmpty(owner.frontPic)) {
				owner.frontUri = AppUtil.buildPicUrl(owner.frontPic);
				ImageLoader.displayImage(owner.frontUri, owner.frontAnimView.getRivImg());
			}
			owner.backPic = sp.getString("back", null);
			if (!AppUtil.isEmpty(owner.backPic)) {
				owner.backUri = AppUtil.buildPicUrl(owner.backPic);
				ImageLoader.displayImage(owner.backUri, owner.backAnimView.getRivImg());
			}
			owner.personalPic = sp.getString("personal", null);
			if (!AppUtil.isEmpty(owner.personalPic)) {
				owner.personalUri = AppUtil.buildPicUrl(owner.personalPic);
				ImageLoader.displayImage(owner.personalUri, owner.personalAnimView.getRivImg());
			}

			// 获取状态信息
			String status = UserInfoStore.getUserInfo(owner.getActivity()).getAuthStatus();
			owner.updateStatusView(status);
		}

	}

}
