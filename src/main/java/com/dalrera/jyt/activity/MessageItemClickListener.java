/*
 * Tap handler for message list rows. Type "3" opens recommended goods with the related id as ylid,
 * and type "7" opens recommended cars with it as gid. Any other type opens the detail screen for a
 * result with request code 100, passing the content, the date and the row index.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.pojo.MessageInfo;

/**
 * 列表项单击事件监听
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageNotificationActivity activity;

    MessageItemClickListener(MessageNotificationActivity messageactivity) {
        super();
        activity = messageactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // The list positions include a header row, so position - 1 is the adapter index. A tap on
        // position 1 reads message 0.
        MessageInfo msg = activity.adapter.getMessage(position-1);
        if ("3".equals(msg.getType())) {
            Intent resIntent = new Intent(activity, RecommendGoodsActivity.class);
            resIntent.putExtra("ylid", msg.getRelatedId());
            activity.startActivity(resIntent);
        }else if ("7".equals(msg.getType())){
            Intent resIntent = new Intent(activity, RecommendCarActivity.class);
            resIntent.putExtra("gid", msg.getRelatedId());
            activity.startActivity(resIntent);
        }else {

            Intent intent = new Intent(activity, MessageNotificationInfoActivity.class);
            intent.putExtra("msgCon", msg.getContent());
            intent.putExtra("msgDate", msg.getDate());
            // The adapter index goes out as a String. DeleteOkClickListener parses it back and
            // returns it as the index extra.
            intent.putExtra("position", String.valueOf(position - 1));
            activity.startActivityForResult(intent, 100);
        }
    }
}
