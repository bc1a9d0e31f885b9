/*
 * Reacts to JPush broadcasts. A custom message is forwarded to MsgManageService as the "msgManage"
 * extra. Opening a notification launches MessageNotificationActivity with all of the broadcast's
 * extras. The registration ID is read and then discarded, and the other actions do nothing.
 */
package com.dalrera.jyt.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dalrera.jyt.activity.MessageNotificationActivity;
import com.dalrera.jyt.util.AppUtil;

/**
 * 自定义接收器
 * */
public class MsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// The returned registration ID is not stored anywhere.
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			//打开自定义的Activity
			Intent i = new Intent(context, MessageNotificationActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is needed because a receiver's context is not an Activity and cannot start
			// one into an existing task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else {
		}

	}

	/**
	 * 处理消息
	 * @param context
	 * @param bundle
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		Intent msgIntent = new Intent(context,MsgManageService.class);
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		//添加一些验证	
		if(!AppUtil.isEmpty(msg)){
			msgIntent.putExtra("msgManage",msg);
			context.startService(msgIntent);
		}
	}




}
