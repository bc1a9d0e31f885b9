/*
 * Shows the current user's stored messages in a pull-to-refresh list, with a confirm popup for
 * deleting one and removal of a message when a launched screen returns RESULT_OK. onCreate sets
 * the layout, then initViews builds the list, its adapter and the MessageStore, and initEvents
 * reads the user id, attaches the click, long-click and refresh listeners and calls loadMessages.
 * loadMessages queries the store for that user and passes the raw rows to MessageListParser on the
 * UI thread. The adapter is built over the `messages` list, and onActivityResult removes entries
 * from both the store and the adapter.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MsgNotifyAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.pojo.MessageInfo;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的消息 列表界面
 */
public class MessageNotificationActivity extends BaseActivity {
	private RefreshListView listView;
	MsgNotifyAdapter adapter;
	List<MessageInfo> messages;
	private String userId;
	MessageStore messageDao;
	PopupWindow deletePopup;

	/**
	 * Runs MessageListParser through runOnUiThread, so this can be called from any thread; turning
	 * the row maps into list entries is that class's job.
	 */
	private void updateMessages(final List<Map<String, String>> messages) {
		this.runOnUiThread(new MessageListParser(this, messages));
	}

	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.msg_notify_lv_car);
		messages = new ArrayList<MessageInfo>();
		adapter = new MsgNotifyAdapter(this, R.layout.activity_message_notify_item,
				messages);
		listView.setAdapter(adapter);

		// initEvents ends in loadMessages, which uses messageDao, so initViews must run before
		// initEvents.
		messageDao = new MessageStore(this);
	}

	private void initEvents() {
		titleView.setText(getResources().getString(R.string.my_message));
		// userId must be set before loadMessages runs, because it is the key for the store query.
		userId = UserInfoStore.getUserInfo(this).getUserId();
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		listView.setOnRefreshListener(new MessageClearListener(this));
		loadMessages();
	}

	/**
	 * Also serves the pull-to-refresh listener: the refreshing state is closed only when the list
	 * is in REFRESHING, so a plain first load leaves the header alone.
	 */
	final void loadMessages() {
		List<Map<String, String>> messages = messageDao.queryMessages(userId);
		this.updateMessages(messages);
		if (listView.getState() == RefreshListView.REFRESHING) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * Builds a new full-screen, focusable popup on every long press; the confirm handler gets the
	 * list, position and id of the pressed item.
	 */
	public void showDeletePopup(AdapterView<?> parent, int position, int id) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.msg_notify_delete_popup_menu, null, true);
		deletePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// PopupWindow needs a background drawable on older platform versions before outside
		// touches or back can dismiss it.
		deletePopup.setBackgroundDrawable(new BitmapDrawable());

		TextView sure = (TextView) contentView.findViewById(R.id.msg_notify_pop_yes);
		TextView cancle = (TextView) contentView
				.findViewById(R.id.msg_notify_pop_no);

		sure.setOnClickListener(new MessageDeleteClickListener(this, parent, position, id));

		cancle.setOnClickListener(new DialogCancelListener(this));
		if (!deletePopup.isShowing()) {
			deletePopup.setOutsideTouchable(true);
			deletePopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent Data) {
		// Only RESULT_OK deletes. The "index" extra is an adapter position; the message id is
		// parsed as an int, so a non-numeric id throws NumberFormatException before anything is
		// removed.
		if (resultCode == RESULT_OK) {
			int position = Data.getExtras().getInt("index");
			MessageInfo msginfo = adapter.getMessage(position);
			String messageId = msginfo.getMessageId();
			// The store row is deleted first, then the adapter entry at the same position, then
			// the list is redrawn.
			messageDao.deleteMessage(Integer.parseInt(messageId));

			adapter.removeMessage(position);
			adapter.notifyDataSetChanged();

			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, Data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notify);
		initViews();
		initEvents();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
