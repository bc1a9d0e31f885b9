package com.dalrera.jyt.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Takes the push message text that the receivers hand over as "msgManage" and runs MsgHandlerTask
 * on it off the main thread.
 */
public class MsgManageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new MsgHandlerTask(this, intent.getStringExtra("msgManage"))).start();
		return START_NOT_STICKY;
	}
}
