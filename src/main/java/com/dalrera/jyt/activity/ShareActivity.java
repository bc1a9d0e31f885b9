/*
 * Sets up the share screen: it fills in the layout, sets the title from a string resource and
 * hands clicks on the share_sms view to ShareSmsClickListener.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleText is already bound at this point because BaseActivity.onCreate set up the title
		// bar during super.onCreate.
		setContentView(R.layout.activity_share);
		titleText.setText(getResources().getString(R.string.my_item_share));
		findViewById(R.id.share_sms).setOnClickListener(new ShareSmsClickListener(this));
	}
}
