/*
 * Handles a scanned QR text passed under "retu". handleQrCode decodes it into the static qrData
 * map and branches on its "type" field. "DGZ" binds the logged-in user as shipper to the driver in
 * the code through driver.joinShipperService. "Dorder" calls generateOrder unless the code came
 * from the same account. Every other type is rejected with a toast and the activity finishes. A
 * progress dialog opened at the start is dismissed on each outcome the callbacks handle, and the
 * success paths return result code 1000 before finishing.
 */
package com.dalrera.jyt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
			// An unreadable code (not Base64, not gzip) leaves qrData null, not the previous scan's
			// data, so the null check below toasts and finishes.
			qrData = JsonUtil.parseMap(AppUtil.gunzipBase64(qrText));

		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			qrData = null;
		}

		if (qrData == null) {
			progressDialog.dismiss();
			AppUtil.showToast(this, "无效的二维码");
			finish();
		} else {

			orderId = MapValueUtil.getString(qrData, "orderid");
			userId = MapValueUtil.getString(qrData, "userid");
			if (MapValueUtil.getString(qrData, "type").equals("DGZ")) {// 扫描服务码二维码
				Map<String, String> input = new HashMap<String, String>(); // 服务码的参数
				// The scanning user becomes SHIPPERID, and the "userid" inside the code becomes
				// DRIVERID.
				input.put("SHIPPERID", UserInfoStore.getUserInfo(this).getUserId());
				input.put("DRIVERID", MapValueUtil.getString(qrData, "userid"));

				ApiRequest.request(this, "driver.joinShipperService", input, new OnApiRequestListener() {

					@Override
					public void onSuccess(String data) {
						progressDialog.dismiss();
						Intent intent = new Intent();
						// Code 1000 is also the code generateOrder returns on success.
						setResult(1000, intent);
						finish();
						AppUtil.showToast(getApplicationContext(), "服务码绑定成功！");
					}

					@Override
					public void onFailure(int error, String msg) {
						progressDialog.dismiss();
						// Only codes 99996 and 99999 show the server message and close the screen;
						// any other failure only dismisses the dialog and leaves the activity
						// open.
						switch (error) {
						case 99996:
						case 99999:// 该服务码已绑定
							AppUtil.showToast(TwoOpen.this, msg);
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
			} else if (MapValueUtil.getString(qrData, "type").equals("Dorder")) {// 生成运单二维码
				// Compares the code's "userid" with the logged-in user, so an account cannot make
				// a waybill from its own code.
				if (userId.equals(UserInfoStore.getUserInfo(this).getUserId())) {// 同一个账号扫描二维码

					progressDialog.dismiss();
					AppUtil.showToast(this, "同一个账号无法生成运单");
					finish();
				} else {
					generateOrder();
				}

			} else if (MapValueUtil.getString(qrData, "type").equals("order") || MapValueUtil.getString(qrData, "type").equals("GZ")) {
				progressDialog.dismiss();
				AppUtil.showToast(this, "你的扫描有问题，请检查版本");
				finish();
			} else {
				progressDialog.dismiss();
				AppUtil.showToast(this, "无效的二维码");
				finish();
			}
		}

	}

	/**
	 * Reads orderId and userId, which handleQrCode sets from qrData, so it must only run after
	 * that parse succeeds. It sends the logged-in user as USERID and the code's user as DRIVERID.
	 */
	private void generateOrder() {
		Map<String, String> generate = new HashMap<String, String>();
		generate.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		generate.put("DRIVERID", userId);
		generate.put("ORDERID", orderId);

		ApiRequest.request(this, "hzService.generateOrder", generate, new OnApiRequestListener() {

			@Override
			public void onSuccess(String data) {
				AppUtil.showToast(TwoOpen.this, "生成货主运单成功");
				progressDialog.dismiss();

				Intent intent = new Intent();
				setResult(1000, intent);

				finish();
			}

			@Override
			public void onFailure(int error, String msg) {
				progressDialog.dismiss();
				// No failure path here finishes the activity; only 99996 shows the server message.
				switch (error) {
				case 99996:// 代表该货主运单已生成承运人运单
					AppUtil.showToast(TwoOpen.this, msg);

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

		// handleQrCode runs directly in onCreate, so the scan is processed as soon as the layout
		// is set.
		qrText = (String) getIntent().getStringExtra("retu");

		handleQrCode();
	}
}
