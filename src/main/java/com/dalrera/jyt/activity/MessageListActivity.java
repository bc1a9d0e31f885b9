/*
 * Lists the current user's stored messages from the local msg_info table, newest first, and opens
 * a detail screen on tap. Start-up, pull-to-refresh and a tap on the empty-view image all reload
 * through refreshMessageList, which rebuilds listMap and the adapter and toggles the empty view. A
 * long press asks for confirmation, then deletes one row from both the database and the adapter.
 * Leaving by the return icon or the back key first stores "is_read" = "Y" in the shipper.did_read
 * preferences.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MessageListAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.db.DBManager;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {

	private RefreshListView listView;
	private MessageListAdapter adapter;
	private LinearLayout ll_empty;
	private View v_empty;
	/**
	 * Replaced on each refreshMessageList call and handed to a new adapter.
	 */
	private List<Map<String, String>> listMap; // 消息列表list

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		init();
	}

	private void init() {

		tvTitle.setText("消息中心");
		ivReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the flag is
				// saved before finish.
				SharedPreferences sp = getSharedPreferences("shipper.did_read", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("is_read", "Y");
				editor.commit();

				finish();
			}
		});
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		// Inflated with no parent and then added to ll_empty, which is visible only when the query
		// returns no rows.
		v_empty = LayoutInflater.from(MessageListActivity.this).inflate(
				R.layout.empty_list_view, null);
		((TextView) v_empty.findViewById(R.id.tv_empty_text)).setText("暂时没有您的消息哦~");
		ll_empty.addView(v_empty);

		ImageView empty_img = (ImageView) v_empty.findViewById(R.id.empty_img);
		empty_img.setBackgroundResource(R.mipmap.empty_icon_message);
		// With no list to pull, tapping the empty image is the way to reload.
		empty_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshMessageList();
			}
		});

		listView = (RefreshListView) findViewById(R.id.message_listview);
		listMap = new ArrayList<Map<String, String>>();
		refreshMessageList();

		listView.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				// When the list is refreshing, the refresh indicator is closed first.
				if (listView.getState() == RefreshListView.REFRESHING) {
					listView.onRefreshComplete();
				}
				// clear empties the old adapter, then refreshMessageList replaces it with a new
				// one over a fresh query.
				if (adapter != null) {
					adapter.clear();
					refreshMessageList();
				}
			}
		});
		listView.setQueryPageListener(new OnQueryPageListener() {
			@Override
			public void onQueryPage() {
				// Paging only closes the refresh indicator; one query already loads every row.
				if (listView.getState() == RefreshListView.REFRESHING)
					listView.onRefreshComplete();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(
					AdapterView<?> parent, final View view, final int position, long id) {

				final BasePopupView basePopupView = new BasePopupView(MessageListActivity.this, "删除此条消息？", "确定", "取消");
				basePopupView.showPopupWindow(new BasePopupView.ISureListener() {

					@Override
					public void sureListener() {
						// Re-queries the row ids in the list's own order, so index position - 1
						// matches the row that was pressed.
						List<Map<String, String>> list_date = DBManager
								.getInstance(MessageListActivity.this).query("select rowid as row_id from msg_info where uid=? ORDER BY receive_date DESC", new String[]{UserService.getUser(MessageListActivity.this).getUserId()});

						// List positions are one ahead of data indices, so a press at position 3
						// deletes index 2 of the query. Matching uid as well limits the delete to
						// the current user's row.
						DBManager.getInstance(MessageListActivity.this).delete("delete from msg_info where rowid=? and uid=?", new Object[]{
								Long.parseLong(MapValueUtil.getString(list_date.get(position - 1), "row_id")), UserService.getUser(MessageListActivity.this).getUserId()});

						// The adapter is updated in place, not reloaded, so the list stays in step
						// with the row just deleted.
						adapter.remove(position - 1);


					}
				}, "second");

				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(MessageListActivity.this, MessageListDetailActivity.class);
				// The same one-off index as the long press; the date is formatted here before the
				// detail screen gets it.
				intent.putExtra("resultContent", MapValueUtil.getString(adapter.getItem(position - 1), "info"));
				intent.putExtra("receive_date", DateUtil.showDateString(MapValueUtil.getString(adapter.getItem(position - 1), "receive_date")));
				startActivity(intent);

			}
		});

	}

	private void refreshMessageList() {
		listMap = DBManager.getInstance(this).query(
				"select * from msg_info where uid=? ORDER BY receive_date DESC",
				new String[]{UserService.getUser(this).getUserId()});
		adapter = new MessageListAdapter(this, listMap);
		listView.setAdapter(adapter);

		// The empty view shows exactly when the query returned zero rows.
		ll_empty.setVisibility(listMap.size() != 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key this returns false after saving the read flag and finishing; other keys
		// get the default handling.
		boolean r = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences sp = getSharedPreferences("shipper.did_read", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("is_read", "Y");
			editor.commit();

			finish();
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

}
