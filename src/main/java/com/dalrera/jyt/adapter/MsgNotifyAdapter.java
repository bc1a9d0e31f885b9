/*
 * Shows MessageInfo rows with the sender, date and content, on alternating white and
 * publish_back_color backgrounds. The same list goes to the ArrayAdapter superclass and to the
 * messages field, and the overridden count and item methods read the field.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.MessageInfo;

import java.util.List;

public class MsgNotifyAdapter extends ArrayAdapter {
	private List<MessageInfo> messages;
	private MessageInfo currentMsg;
	private Context context;

	/**
	 * The raw list is stored unchecked as List<MessageInfo>, so it must hold only MessageInfo
	 * objects.
	 */
	public MsgNotifyAdapter(Context context, int resId, List list) {
		super(context, resId, list);
		this.context = context;
		this.messages = list;
	}

	public MessageInfo getMessage(int i) {
		return messages.get(i);
	}

	/**
	 * No notifyDataSetChanged is called here, so the caller must call it for the list to redraw.
	 */
	public void removeMessage(int i) {
		this.messages.remove(i);
	}

	public int getCount() {
		int count = 0;
		// A null list gives zero rows.
		count = messages != null ? messages.size() : 0;
		return count;
	}

	public Object getItem(int i) {
		return getMessage(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View v, ViewGroup vg) {
		// currentMsg is overwritten on each bind and holds only the row bound last.
		currentMsg = getMessage(i);
		MsgNotifyViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.activity_message_notify_item, null);
			holder = new MsgNotifyViewHolder(this);
			holder.titleText = (TextView) v.findViewById(R.id.msg_notify_tv_msgUser);
			holder.dateText = (TextView) v.findViewById(R.id.msg_notify_tv_date);
			holder.contentText = (TextView) v.findViewById(R.id.msg_notify_tv_msgCon);

			v.setTag(holder);
		} else
			holder = (MsgNotifyViewHolder) v.getTag();
		// A debug line is written to standard output on every row bind.
		System.out.println("msg.getMsgType()=" + currentMsg.getMsgType() + "position=" + i);
		holder.titleText.setTextColor(context.getResources().getColor(R.color.login_btn_default_color));

		if (i % 2 == 0) {
			v.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			v.setBackgroundColor(context.getResources().getColor(R.color.publish_back_color));
		}

		holder.titleText.setText(messages.get(i).getMsgUser());
		holder.dateText.setText(messages.get(i).getDate());
		holder.contentText.setText(messages.get(i).getMsgContent());

		return v;
	}
}
