/*
 * Long-press handler for message rows: it looks up the message, then asks the activity to show the
 * delete popup with the adapter index and the message id.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.pojo.MessageInfo;

/**
 * 列表项长按事件监听
 *
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MessageNotificationActivity activity;

    MessageItemLongClickListener(MessageNotificationActivity messageactivity)
    {
        super();
        activity = messageactivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long l)
    {
        MessageInfo msg = activity.adapter.getMessage(position-1);
        String id = msg.getId();

        // position-1 skips the header row. Integer.valueOf throws if the id is not numeric.
        // Returning true consumes the long press, so no normal click follows.
        activity.showDeletePopup(adapterview, position-1, Integer.valueOf(id));
        return true;
    }
}
