/*
 * Shows one web page in the layout's WebView, with the url and title chosen from the intent's type
 * extra.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.util.AppUtil;

/**
 * Function: WebView界面Activity
 */
public class BaseWebActivity extends BaseActivity {
	private WebView webView;
	private String type;

	private void loadWebPage(){
		String url = "";
		webView = (WebView) findViewById(R.id.webview);
		type = getIntent().getStringExtra("type");
		// Only userProtocol sets a url, shows the WebView and sets the title; any other type
		// leaves url as the empty string.
		if ("userProtocol".equals(type)) {
			url = AppUtil.serverUrl("http://192.168.1.248:8080/topic/toShowHelp?type=1");
			webView.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.user_procotol));
		}
		webView.loadUrl(url);
		webView.setWebViewClient(new BaseWebViewClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		
		loadWebPage();
	}
}
