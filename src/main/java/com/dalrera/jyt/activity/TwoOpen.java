package com.dalrera.jyt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.service.UserManager;
import com.dalrera.jyt.util.CommonUtils;
import com.dalrera.jyt.util.JsonUtils;
import com.dalrera.jyt.util.MapUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles scanned QR text passed in the "retu" extra. The text is decoded to a map and the code
 * branches on its "type" value.
 */
public class TwoOpen extends BaseActivity {

	private String qrText;

	// type 类型DGZ代表服务码Dorder代表生成运单
	static Map<String, String> qrData = null;
	ProgressDialog progressDialog = null;
	Intent intent;

	String orderId;
	private String userId;

	private void handleQrCode() {
		intent = new Intent("driver.out");// 设置意图

		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		try {
			// On an IOException the activity toasts and finishes. finish() does not stop this
			// method, so the null check below still runs.
			qrData = JsonUtils.toMap(CommonUtils.decode(qrText));

		} catch (IOException e) {
			e.printStackTrace();
			CommonUtils.showToast(this, "无效的二维码");
			finish();
		}

		if (qrData == null) {
			CommonUtils.showToast(this, "无效的二维码");
			finish();
		} else {

			orderId = MapUtils.getString(qrData, "orderid");
			userId = MapUtils.getString(qrData, "userid");
			// DGZ binds a service code and Dorder generates a waybill. "order" and "GZ" get a
			// version warning instead.
			if (MapUtils.getString(qrData, "type").equals("DGZ")) {// 扫描服务码二维码
				Map<String, String> input = new HashMap<String, String>(); // 服务码的参数
				// The current user is the shipper and the QR's userid is the driver.
				input.put("SHIPPERID", UserManager.getInstance(this).getUserId());
				input.put("DRIVERID", MapUtils.getString(qrData, "userid"));

				ApiRequest.request(this, "driver.joinShipperService", input, new OnApiRequestListener() {

					@Override
					public void onSuccess(String data) {
						progressDialog.dismiss();
						Intent intent = new Intent();
						// Result code 1000 tells the caller the operation succeeded.
						setResult(1000, intent);
						finish();
						CommonUtils.showToast(getApplicationContext(), "服务码绑定成功！");
					}

					@Override
					public void onFailure(int error, String msg) {
						progressDialog.dismiss();
						switch (error) {
						// Codes 99996 and 99999 show the server message and close. Other codes
						// leave the activity open.
						case 99996:
						case 99999:// 该服务码已绑定
							CommonUtils.showToast(TwoOpen.this, msg);
							finish();
							break;
						default:
							break;
						}

					}

					@Override
					public void onComplete() {

					}
				});
			} else if (MapUtils.getString(qrData, "type").equals("Dorder")) {// 生成运单二维码
				// A waybill cannot be generated when the scanner is the same account that made the
				// code.
				if (userId.equals(UserManager.getInstance(this).getUserId())) {// 同一个账号扫描二维码

					progressDialog.dismiss();
					CommonUtils.showToast(this, "同一个账号无法生成运单");
					finish();
				} else {
					generateOrder();
				}

			} else if (MapUtils.getString(qrData, "type").equals("order") || MapUtils.getString(qrData, "type").equals("GZ")) {
				progressDialog.dismiss();
				CommonUtils.showToast(this, "你的扫描有问题，请检查版本");
				finish();
			}
		}

	}

	private void generateOrder() {
		Map<String, String> generate = new HashMap<String, String>();
		generate.put("USERID", UserManager.getInstance(this).getUserId());
		generate.put("DRIVERID", userId);
		generate.put("ORDERID", orderId);

		ApiRequest.request(this, "hzService.generateOrder", generate, new OnApiRequestListener() {

			@Override
			public void onSuccess(String data) {
				CommonUtils.showToast(TwoOpen.this, "生成货主运单成功");
				progressDialog.dismiss();

				Intent intent = new Intent();
				setResult(1000, intent);

				finish();
			}

			@Override
			public void onFailure(int error, String msg) {
				progressDialog.dismiss();
				switch (error) {
				// Only 99996 shows the server message, and the activity stays open on every
				// failure.
				case 99996:// 代表该货主运单已生成承运人运单
					CommonUtils.showToast(TwoOpen.this, msg);

					break;

				default:
					break;
				}

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_two);

		qrText = (String) getIntent().getStringExtra("retu");

		handleQrCode();
	}
}
