package com.dalrera.jyt.activity;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;

/**
 * The waybill is generated: the cargo's page closes. A refusal shows the server's message.
 */
class GenerateOrderCallback implements OnApiRequestListener {

	final GoodInfoActivity activity;

	GenerateOrderCallback(GoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		AppUtil.showToast(activity, "生成运单成功");
		activity.finish();
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
	}
}
