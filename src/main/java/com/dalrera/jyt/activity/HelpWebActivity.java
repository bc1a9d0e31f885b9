package com.dalrera.jyt.activity;

import android.os.Bundle;

import com.dalrera.jyt.R;

/**
 * 帮助: the help page that BaseWebActivity shows, under the help title.
 */
public class HelpWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("type", "userProtocol");
		super.onCreate(savedInstanceState);
		titleText.setText(getResources().getString(R.string.my_item_help));
	}
}
