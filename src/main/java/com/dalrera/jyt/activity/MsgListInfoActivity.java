/*
 * Shows one pushed message built from Intent extras and offers to delete it through the title
 * bar's right image. fillData reads the extras id, type, title, info and date, and the type picks
 * the publisher and title labels. The right image's listener can call showDeleteDialog, whose sure
 * and cancel listeners receive both the activity and the popup. messageId is package-private, so
 * those listeners can read which message to act on.
 */
package com.dalrera.jyt.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

/*******************************************************************************
 * 
 * 类名        : MsgListInfoActivity.java
 * 功能描述    : 消息推送列表详细信息
 *******************************************************************************/
public class MsgListInfoActivity extends BaseActivity {

	private TextView titleView;
	private TextView publisherView;
	private TextView dateView;
	private TextView contentView;

	/** 消息ID,类型、标题、详细信息、时间 **/
	String messageId;
	private String type;
	private String title;
	private String info;
	private String date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msginfo);
		initView();
	}
	/************************************************************************
	 * @ Description: 初始化控件
	 * @ Parameters:
	 * @ Returns: void
	 * @ Called By: onCreate
	 *************************************************************************/
	private void initView() {
		titleView = (TextView) findViewById(R.id.msginfo_tv_title);
		publisherView = (TextView) findViewById(R.id.msginfo_tv_publisher);
		dateView = (TextView) findViewById(R.id.msginfo_tv_date);
		contentView = (TextView) findViewById(R.id.msginfo_tv_con);
		fillData();
	}
	private void fillData() {
		titleText.setText(getResources().getString(R.string.message_info_title));
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageDrawable(getResources().getDrawable(R.drawable.delete_img));
		// The delete listener gets the activity, so it can call showDeleteDialog and read
		// messageId.
		rightImage.setOnClickListener(new MsgListInfoDeleteClickListener(this));
		// getStringExtra returns null for a missing extra, so every field here may be null.
		messageId = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		info = getIntent().getStringExtra("info");
		date = getIntent().getStringExtra("date");
		// Calling equals on the literal avoids a NullPointerException when type is null. Only "3"
		// shows the certification labels; "1", null or any other value such as "2" shows the
		// system labels.
		if ("1".equals(type)) {//系统消息
			publisherView.setText("发布人：系统消息");
			titleView.setText("系统消息");
		} else if ("3".equals(type)) {//认证消息
			publisherView.setText("发布人：认证消息");
			titleView.setText("认证消息");
		} else {//缺省显示系统消息
			publisherView.setText("发布人：系统消息");
			titleView.setText("系统消息");
		}
		dateView.setText(date);
		contentView.setText(info);
	}
	

	/*************************************************************************
	 ** 方法名称: showDeleteDialog
	 ** 功能描述: 删除提示框
	 ** 参    数：无
	 ** 返    回：void
	 *************************************************************************/
	final void showDeleteDialog() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View view = mLayoutInflater.inflate(R.layout.base_popupwindow, null,true);

		// A local variable that shadows the titleView field: it is the popup's title, not the
		// screen's.
		TextView titleView = (TextView) view.findViewById(R.id.base_popupwindow_tv_title);
		TextView popcontent = (TextView) view.findViewById(R.id.base_popupwindow_tv_con);
		TextView sureView = (TextView) view.findViewById(R.id.base_popupwindow_tv_sure);
		TextView cancleView = (TextView) view.findViewById(R.id.base_popupwindow_tv_cancle);
		titleView.setText("提示");
		popcontent.setText("是否删除消息？");

		// Full-screen, focusable popup with a background drawable, so outside touches and the back
		// key reach it on older platform versions.
		final PopupWindow window = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// The window is new here, so this branch always runs.
		if (!window.isShowing()) {
			window.setOutsideTouchable(true);
			window.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		// Both listeners get the window, so each can dismiss the popup.
		sureView.setOnClickListener(new MsgListInfoSureClickListener(this,window));
		cancleView.setOnClickListener(new MsgListInfoCancelClickListener(this,window));
	}
}
