package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * Shows my credit: name and its check mark, company verification, waybills and goods, score, and
 * my phone; keeps the picture and the check mark for the big card. The name opens that card once
 * the answer is in.
 */
class CreditAuthCallback implements OnApiRequestListener {

	final PersonalInfoActivity activity;

	CreditAuthCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> credit = JsonUtil.parseMap(data);
		activity.authFlag = credit.get("auth");
		activity.headUrl = AppUtil.isEmpty(credit.get("headpic")) ? "" : AppUtil.buildPicUrl(credit.get("headpic"));
		activity.tvName.setText(credit.get("name"));
		activity.ivAuth.setVisibility("Y".equals(activity.authFlag) ? View.VISIBLE : View.GONE);
		activity.tvCompanyAuth.setText("Y".equals(credit.get("companyauth")) ? "企业已认证：" + credit.get("company") : "企业未认证");
		activity.tvOrderNumValue.setText(credit.get("ordernum"));
		activity.tvGoodNumValue.setText(credit.get("goodnum"));
		activity.tvScore.setText(credit.get("score"));
		activity.ratingScore.setRating((float) MapValueUtil.getDouble(credit, "score"));
		activity.tvInfoTitle.setText("个人信息");
		activity.tvPersonalInfo.setText("手机号码：" + credit.get("tel"));
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
		activity.layoutName.setEnabled(true);
	}
}
