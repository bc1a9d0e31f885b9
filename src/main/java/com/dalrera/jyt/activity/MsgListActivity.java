/*
 * Shows the current user's locally stored messages in a pull-to-refresh list. initView builds the
 * list, the MessageStore and the adapter once. The adapter wraps the same messages list that
 * loadMessages clears and refills, so that list instance must never be replaced. loadMessages is
 * package-private, so the refresh listener in this package can call it, and onResume calls it as
 * well.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DefaultListAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * 
 * 类名        : MsgListActivity.java
 * 功能描述    : 消息推送列表
 *******************************************************************************/
public class MsgListActivity extends BaseActivity {

	/**
	 * Message list screen. It reloads from MessageStore on every resume.
	 */
	private RefreshListView listView;
	/** 推送消息列表 **/
	private List<Map<String, String>> messages;
	/** 适配器 **/
	DefaultListAdapter adapter;
	/** 消息推送的操作类 **/
	private MessageStore messageService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msglist);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadMessages();
	};

	/*************************************************************************
	 ** 方法名称: initView
	 ** 功能描述: 初始化控件
	 ** 参    数：无
	 ** 返    回：void
	 *************************************************************************/
	private void initView() {
		listView = (RefreshListView) findViewById(R.id.listView);
		// Shared with the adapter built in initList; refill it in place and never reassign it, or
		// the adapter stops seeing updates.
		messages = new ArrayList<Map<String, String>>();
		messageService = new MessageStore(this);
		initList();
	}

	/*************************************************************************
	 ** 方法名称: initList
	 ** 功能描述: 初始化数据列表
	 ** 参    数：无
	 ** 返    回：void
	 *************************************************************************/
	private void initList() {
		titleText.setText("系统消息");
		backView.setVisibility(View.VISIBLE);
		adapter = new DefaultListAdapter(this, R.layout.msg_list_item, messages, new MsgListItemCallback(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MsgListRefreshListener(this));
		listView.setOnItemClickListener(new MsgListItemClickListener(this));
	}

	/*************************************************************************
	 ** 方法名称: loadMessages
	 ** 功能描述: 加载推送消息列表
	 ** 参    数：无
	 ** 返    回：void
	 *************************************************************************/
	final void loadMessages() {
		// Ends a pull refresh that is in progress, because the reload below finishes within this
		// call.
		if (listView.getState() == RefreshListView.REFRESHING) {
			listView.onRefreshComplete();
		}
		// Calls getUserId directly on the stored user info, so a user must already be stored.
		List messagesList = messageService.queryMessages(
				UserInfoStore.getUserInfo(this).getUserId());
		Log.d("info", "消息列表***"+messagesList);
		// An empty result sets the empty text and still clears the list. A null result also sets
		// the empty text but leaves the previous messages in place.
		if (messagesList != null) {
			if (messagesList.size()==0) {
				listView.setEmptyViewText("无消息通知");
			}
			messages.clear();
			messages.addAll(messagesList);
		} else {
			listView.setEmptyViewText("无消息通知");
		}
		// Runs after both branches, so the list redraws even when nothing changed.
		adapter.notifyDataSetChanged();
	}

}
