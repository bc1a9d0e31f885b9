/*
 * Opens the stored link with an ACTION_VIEW intent from the banner's activity when a banner image
 * is clicked. If no app can handle the intent, it shows a long toast saying no browser is
 * installed, and the exception goes no further.
 */
package com.dalrera.jyt.adscroll;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ImageClickListener implements View.OnClickListener {
	final ADImgScroll scroll;
	final String url;

	ImageClickListener(ADImgScroll adImgScroll, String payUrl) {
		this.scroll = adImgScroll;
		this.url = payUrl;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			scroll.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(scroll.getContext(), "您的手机未安装浏览器，无法查看内容", Toast.LENGTH_LONG).show();
		}

	}
}
