/*
 * Pull-to-refresh callback for the message list: it empties the adapter, then reloads messages
 * through the activity.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.view.OnRefreshListener;

/**
 * 清空列表并重新加载
 *
 */
class MessageClearListener implements OnRefreshListener
{
    final MessageNotificationActivity activity;

    MessageClearListener(MessageNotificationActivity messageactivity)
    {
        super();
        activity = messageactivity;
    }

	@Override
	public void onRefresh() {
		// Clearing first means loadMessages starts from an empty adapter.
		activity.adapter.clear();
    		activity.loadMessages();
	}


    
}
