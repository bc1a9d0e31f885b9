/*
 * Shows one message's text and receive time, taken from the "resultContent" and "receive_date"
 * extras that the message list sends, with the date already formatted.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

/**
 * 消息详情页面
 */

public class MessageListDetailActivity extends BaseActivity {

	private TextView message_info, message_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_list);
		init();
	}

	private void init() {
		tvTitle.setText("消息详情");
		message_info = (TextView) findViewById(R.id.message_info);
		message_time = (TextView) findViewById(R.id.message_time);

		message_info.setText(getIntent().getStringExtra("resultContent"));
		message_time.setText(getIntent().getStringExtra("receive_date"));
	}

}
