/*
 * Handles the reply to the authentication submission. Result "1" marks the user as pending ("D"),
 * locks the form through showAuthStatus and persists the user; any other result shows the server's
 * info in a failure toast.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class SaveCompanyAuthCallback implements ResultCallback {
	private final CompanyAuthFragment owner;
	SaveCompanyAuthCallback(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			owner.userInfo.setCompanyAuthStatus("D");
			owner.showAuthStatus("D");
			UserInfoStore.saveUserInfo(owner.userInfo, owner.getActivity());
		} else {
			AppUtil.showToast(owner.getActivity(), "保存失败,失败原因:"
					+ result.getInfo());
		}

	}
}
