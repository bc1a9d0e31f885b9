package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Frontia's push receiver: decodes the broadcasts described in PushConstants
 * (sent by the push service; here by a test, the start or PushManager) and hands each to its
 * callback.
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String custom = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
		if (PushConstants.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE), custom);
		} else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
					intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
		} else if (PushConstants.ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
			int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
			List<String> tags = list(intent, PushConstants.EXTRA_TAGS);
			List<String> failTags = list(intent, PushConstants.EXTRA_FAIL_TAGS);
			if (PushConstants.METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
						intent.getStringExtra(PushConstants.EXTRA_USER_ID),
						intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
			} else if (PushConstants.METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if (PushConstants.METHOD_SET_TAGS.equals(method)) {
				onSetTags(context, errorCode, tags, failTags, requestId);
			} else if (PushConstants.METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, tags, failTags, requestId);
			} else if (PushConstants.METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, tags, requestId);
			}
		}
	}

	private static List<String> list(Intent intent, String name) {
		List<String> list = intent.getStringArrayListExtra(name);
		return list != null ? list : new ArrayList<String>();
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContent);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContent);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);
}
