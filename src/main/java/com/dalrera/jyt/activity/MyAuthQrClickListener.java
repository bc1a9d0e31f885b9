/*
 * One listener serves both the QR icon and the large code it shows: the popup's root view gets
 * this same listener, and the tapped view's id tells the two apart.
 */
package com.dalrera.jyt.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.QrCodeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A tap on the QR icon shows my service code large: my user id with type "DGZ", which a shipper
 * scans to bind me; a tap on the large code closes it.
 */
class MyAuthQrClickListener implements View.OnClickListener {

	final MyAuthActivity activity;
	/**
	 * The popup last opened; only an icon tap sets it, and each icon tap makes a new one.
	 */
	PopupWindow popup;

	MyAuthQrClickListener(MyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_pop_linear) {
			popup.dismiss();
			return;
		}
		Map<String, String> code = new HashMap<String, String>();
		code.put("userid", UserInfoStore.getUserInfo(activity).getUserId());
		code.put("type", "DGZ");
		View view = LayoutInflater.from(activity).inflate(R.layout.image_popuo, null, true);
		// The code's text is the map's JSON, gzipped and base64-encoded, drawn at 400 by 400; if
		// that throws, the popup still opens with no image.
		try {
			((ImageView) view.findViewById(R.id.max_pop_image)).setImageBitmap(
					QrCodeUtil.createQrCode(AppUtil.gzipBase64(JsonUtil.toJson(code)), 400, 400, null, null));
		} catch (IOException e) {
			e.printStackTrace();
		}
		((TextView) view.findViewById(R.id.two_text)).setText(R.string.yard_qr_tip);
		view.setOnClickListener(this);
		// Full-screen and focusable, so the large code covers the page until its root is tapped.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
