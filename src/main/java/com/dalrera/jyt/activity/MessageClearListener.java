package com.dalrera.jyt.activity;

import com.dalrera.jyt.view.OnQueryPageListener;

/**
 * 清空列表并重新加载
 *
 */
class MessageClearListener implements OnQueryPageListener
{
    final MessageNotificationActivity activity;

    MessageClearListener(MessageNotificationActivity messageactivity)
    {
        super();
        activity = messageactivity;
    }

	@Override
	public void onQueryPage() {
		activity.adapter.clear();
    		activity.loadMessages();
	}


    
}
