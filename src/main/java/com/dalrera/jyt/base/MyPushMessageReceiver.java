/*
 * Receives Baidu push callbacks. A bind or unbind result with error code 0 updates the saved bind
 * flag through AppUtil. A non-empty pass-through message is handed to MsgManageService in the
 * msgManage extra. A tag-list result leads to deletion of all listed tags.
 */
package com.dalrera.jyt.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dalrera.jyt.util.AppUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果回调。
	 *
	 * @param context   BroadcastReceiver的执行Context
	 * @param errorCode 绑定接口返回值，0 - 成功
	 * @param appid     应用id
	 * @param userId    应用user id
	 * @param channelId 应用channel id
	 * @param requestId 向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
	                   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d("info", "**********百度推送绑定成功***********" + responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			// Only errorCode 0 sets the flag; any other code leaves the saved flag as it was.
			AppUtil.saveBindFlag(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context       上下文
	 * @param message       推送的消息
	 * @param customContent 自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
	                      String customContent) {
		startMsgService(context, message);
	}

	/**
	 * An empty message is dropped without starting the service; otherwise the raw message string
	 * travels in the msgManage extra for MsgManageService to process.
	 */
	private void startMsgService(Context context, String message) {
		Intent msgManage = new Intent(context, MsgManageService.class);
		if (!AppUtil.isEmpty(message)) {
			msgManage.putExtra("msgManage", message);
			Log.d("info", "收到的消息：" + message);
			Log.d("info", "*****MyPushMessageReceiver百度推送updateContent*****收到的消息:" + message);
			context.startService(msgManage);
		}
	}

	/**
	 * 接收通知点击的函数。
	 *
	 * @param context       上下文
	 * @param title         推送的通知的标题
	 * @param description   推送的通知的描述
	 * @param customContent 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
	                                  String description, String customContent) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContent;

		// 读取自定义内容中的mykey
		if (!TextUtils.isEmpty(customContent)) {
			JSONObject customJson = null;
			try {
				// Malformed custom content throws JSONException, which is printed and otherwise
				// ignored.
				customJson = new JSONObject(customContent);
				// isNull is true both when mykey is absent and when it holds JSON null, so
				// getString is reached only for a present, non-null value.
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 *
	 * @param context     上下文
	 * @param errorCode   错误码
	 * @param successTags 设置成功的tag
	 * @param failTags    设置失败的tag
	 * @param requestId   请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
	                      List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d("info", "*****MyPushMessageReceiver百度推送updateContent*****收到的消息:" + responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
	                      List<String> sucessTags, List<String> failTags,
	                      String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
	                       String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		// After logging, every tag returned by the list request is deleted, so a tag listing also
		// clears those tags.
		Log.d("info", responseString);
		Log.d("info", "*****MyPushMessageReceiver百度推送*****onListTags  " + responseString);

		// 解绑所有的Tags
		PushManager.delTags(context, tags);
	}

	/**
	 * 解绑定的回调函数。
	 *
	 * @param context   上下文
	 * @param errorCode 错误码。0表示解绑定成功
	 * @param requestId 请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		Log.d("info", "*****MyPushMessageReceiver百度推送*****onUnbind  " + responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// errorCode 0 clears the bind flag that onBind set; a failed unbind leaves the flag as
			// it was.
			AppUtil.saveBindFlag(context, false);
		}
	}
}
