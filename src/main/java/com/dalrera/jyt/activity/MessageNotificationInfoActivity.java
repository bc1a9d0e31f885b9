/*
 * Shows one message's content and date taken from the launching intent's "msgCon" and "msgDate"
 * extras, and sends taps on the delete control to DeleteConfirmClickListener. initViews must run
 * before initData, because initData writes into the views it finds.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

public class MessageNotificationInfoActivity extends BaseActivity {

	private TextView contentView;
	private TextView dateView;
	private TextView deleteView;
	String position;

	@SuppressLint("NewApi")
	private void initViews() {
		contentView = (TextView) findViewById(R.id.msg_notify_info_tv_msgCon);
		dateView = (TextView) findViewById(R.id.msg_notify_info_tv_date);
		deleteView = (TextView) findViewById(R.id.msg_notify_info_ll_delete);
	}

	private void initData() {
		titleView.setText(getResources().getString(R.string.my_messageinfo));
		Intent intent = getIntent();
		String msgContent = intent.getStringExtra("msgCon");
		String msgDate = intent.getStringExtra("msgDate");
		// Kept in a field rather than a local so it is still available after initData returns; it
		// arrives as a string extra, not an int.
		position = intent.getStringExtra("position");
		contentView.setText(msgContent);
		dateView.setText(msgDate);

		deleteView.setOnClickListener(new DeleteConfirmClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notify_info);
		initViews();
		initData();
	}

}
