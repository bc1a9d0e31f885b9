/*
 * Handles one push message: parses the JSON, un-gzips the base64 content, stores it for the
 * current user, broadcasts msgReferch and refresh_badge, then shows a notification chosen by the
 * message type. Any exception along the way, such as a missing field or a non-numeric type, is
 * caught and printed, and the remaining steps are skipped.
 */
package com.dalrera.jyt.base;

import android.content.Intent;

import com.dalrera.jyt.http.Notifier;
import com.dalrera.jyt.notification.MessageInfoNotifier;
import com.dalrera.jyt.notification.PersonalCertNotifier;
import com.dalrera.jyt.notification.CompanyCertNotifier;
import com.dalrera.jyt.notification.RecommendCarNotifier;
import com.dalrera.jyt.notification.RecommendGoodsNotifier;
import com.dalrera.jyt.notification.SimpleMessageNotifier;
import com.dalrera.jyt.store.MessageStore;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;

import java.util.Map;

class MsgHandlerTask implements Runnable {

	final MsgManageService service;

	public MsgHandlerTask(MsgManageService service, String message) {
		this.service = service;
		this.message = message;
	}

	private String message;

	@Override
	public void run() {
		try {
			Map<String, String> map = JsonUtil.parseMap(message);
			// A missing or non-numeric type makes parseInt throw here, so nothing is stored or
			// broadcast.
			int type = Integer.parseInt(map.get("type"));
			String content = AppUtil.gunzipBase64(map.get("content"));
			MessageStore store = new MessageStore(service.getApplicationContext());
			store.insertMessage(UserInfoStore.getUserInfo(service.getApplicationContext()).getUserId(), content, type);

			Intent intent = new Intent("msgReferch");
			service.sendBroadcast(intent);
			service.sendBroadcast(new Intent("refresh_badge"));
			// 消息提示
			Notifier notifier = null;
			// Example: type 3 gives "SOURCE_CARGO" and a RecommendGoodsNotifier; an unknown code
			// such as 8 makes getName return null and valueOf throw, after the message is already
			// stored and broadcast.
			MsgType msgType = MsgType.valueOf(MsgType.getName(type));
			switch (msgType) {
				case TXT: {
					notifier = new SimpleMessageNotifier(
							service.getBaseContext(), content);
					break;
				}
				case SOURCE_CARGO: {
					notifier = new RecommendGoodsNotifier(
							service.getBaseContext(), content);
					break;
				}
				case USER_AUTH: {
					notifier = new PersonalCertNotifier(
							service.getBaseContext(), content);
					break;
				}
				case COMP_AUTH: {
					notifier = new CompanyCertNotifier(
							service.getBaseContext(), content);
					break;
				}
				case SOURCE_TRUCK: {
					notifier = new RecommendCarNotifier(
							service.getBaseContext(), content);
					break;
				}
				// Team and mission messages share MessageInfoNotifier and differ only in the extra
				// action they broadcast, myFleet or myOrder.
				case TEAM_MSG: {
					notifier = new MessageInfoNotifier(
							service.getBaseContext(), content);
					Intent intentFleet = new Intent("myFleet");
					service.sendBroadcast(intentFleet);
					break;
				}
				case MISSION_MSG: {
					notifier = new MessageInfoNotifier(
							service.getBaseContext(), content);
					Intent intentOrder = new Intent("myOrder");
					service.sendBroadcast(intentOrder);
					break;
				}
				// YL_UPDATE and UNBINDING_TRUCK reach this branch: they are stored and broadcast
				// but leave notifier null, so no notification is shown.
				default:
					break;
			}
			if (notifier != null) {
				notifier.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
