package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for GeeTest gt3unbindsdk's GT3GeetestUtilsBind: the CAPTCHA needs GeeTest's servers and
 * page, which can't be had, so a verification asked for with getGeetest ends in
 * gt3DialogOnError on the main looper, and nothing is shown.
 */
public class GT3GeetestUtilsBind {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GT3Listener listener;

	public interface GT3Listener {
		void gt3CloseDialog();

		void gt3CancelDialog();

		void gt3FirstResult(JSONObject result);

		boolean gtSetIsCustom();

		void gereg_21();

		void gt3DialogReady();

		void gt3DialogSuccessResult(String result);

		void gt3GetDialogResult(String result);

		void gt3GetDialogResult(boolean status, String result);

		Map<String, String> gt3SecondResult();

		Map<String, String> captchaApi1();

		void gt3FirstGo();

		void gt3AjaxResult(String result);

		void gt3DialogSuccess();

		void gt3DialogOnError(String error);
	}

	public GT3GeetestUtilsBind(Context context) {
	}

	/** The register and validate addresses would be asked by the CAPTCHA, which does not run. */
	public void gtDologo(String api1Url, String api2Url, Map<String, String> params) {
	}

	public void setGtListener(GT3Listener listener) {
		this.listener = listener;
	}

	public void gtSetApi1Json(JSONObject json) {
	}

	public void getGeetest(Context context) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.gt3DialogOnError("验证服务不可用");
			}
		});
	}

	public void setDialogTouch(boolean touch) {
	}

	public void cancelAllTask() {
		handler.removeCallbacksAndMessages(null);
	}

	/** No CAPTCHA dialog is ever shown, so there is none to finish or close. */
	public void gt3TestFinish() {
	}

	public void gt3TestClose() {
	}
}
