/*
 * Downloads an APK on a background thread, shows its progress in a horizontal dialog, then opens
 * the system installer. downApk shows the dialog and starts updateRunnable, which calls
 * downLoadFile; the download reports progress through sendMsg to updateProgressHandler with codes
 * 0, 1 and 2. On success the worker calls toInstall and finishes the host Activity. On failure it
 * shows an error alert and keeps its Looper running until that alert is dismissed.
 */
package com.dalrera.jyt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.dalrera.jyt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownApkUtil {
	private ProgressDialog pDialog;// 更新进度框
	/**
	 * Must be an Activity: the progress dialog needs its window, and toInstall casts it in order
	 * to finish it.
	 */
	private Context mctx = null;
	/**
	 * Passed to new URL, so it needs a scheme; a bare relative path throws there, and downLoadFile
	 * returns null.
	 */
	private String path;

    public DownApkUtil(Context mctxtemp, String path){
        mctx = mctxtemp;
        this.path = path;
    }
	/**
	 * Call on the main thread: it shows the dialog there, then moves the transfer to a new thread.
	 */
	public void downApk() {
		pDialog = new ProgressDialog(mctx);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setMessage("正在下载，请稍候.....");
		pDialog.setProgress(0);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.show();
		new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
	}

	/**
	 * 更新进度条
	 */
	private Handler updateProgressHandler = new Handler() {
		// Built with the no-argument Handler constructor, so it runs on the Looper of the thread
		// that created this object, which must be the main thread for dialog updates.
		@Override
		public void handleMessage(Message msg) {
			// Example: a 10000-byte file whose reads fill the 4096-byte buffer yields (0,10000),
			// (1,4096), (1,8192), (1,10000), then (2,0); an unknown length arrives as -1.
			switch (msg.what) {
				case 0:
					pDialog.setMax(msg.arg1);
					break;
				case 1:
					pDialog.setProgress(msg.arg1);
					break;
				case 2:
					pDialog.setMessage("下载完成");
					pDialog.dismiss();
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 安装apk
	 */
	private void toInstall(String filePath) {
		File file = new File(filePath);
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mctx.startActivity(intent);
		((Activity)mctx).finish();
	}

	/**
	 * 下载apk
	 */
	private class updateRunnable implements Runnable {
		public void run() {
			// The worker needs its own Looper to build and show the AlertDialog and to receive its
			// dismiss callback.
			Looper.prepare();
			Log.i("DownApkUtil", "download apk start ====>> path = " + path);
			String filePath = downLoadFile(path);
			Log.i("DownApkUtil", "download apk end ====>> filePath = " + filePath);
			final Looper looper = Looper.myLooper();
			if (filePath != null) {
				toInstall(filePath);
				// Quitting before loop() is reached makes loop() return at once, so the thread
				// ends after the installer starts.
				looper.quit();
			}else{
				// Built on the application context because this thread has no Activity window,
				// which is why the system alert window type is set below.
				AlertDialog.Builder adb = new AlertDialog.Builder(mctx.getApplicationContext());
		        adb.setTitle(R.string.alert_title_error);
		        adb.setMessage(R.string.msg_downupdate_err);
		        // The button does nothing itself; tapping it dismisses the dialog, which fires the
		        // dismiss listener that quits the Looper.
		        adb.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener()
		        {
		            @Override
		            public void onClick(DialogInterface dialog, int which)
		            {
		            }
		        });
		        AlertDialog dialog = adb.create();
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface d) {
		                looper.quit();
		            }
		        });
		        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		        dialog.show();
			}
			// Blocks until quit() is called, either above on success or from the dismiss listener
			// on failure.
			Looper.loop();
		}
	}

	/**
	 * Returns the saved path, or null when any step throws; filePath is set only after the full
	 * copy, so an interrupted transfer also gives null.
	 */
	private String downLoadFile(String httpUrl) {
		FileOutputStream os = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		String filePath = null;
		File file = null;
		try {
			// 建立连接
			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			// 获取文件名
			String filename = conn.getHeaderField("Content-disposition");
			String str = "filename=";
			if (filename != null && filename.indexOf(str) >= 0) {
				filename = filename.substring(filename.indexOf(str) + str.length());
				if (filename.indexOf(';') >= 0) {
					filename = filename.substring(0, filename.indexOf(';'));
				}
				filename = filename.trim().replace("\"", "");
			} else {
				// Without the header, the last path segment is used, so /files/app.apk gives
				// app.apk; getPath leaves out any query string.
				filename = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
			}
			// 获取长度
			int contentLength = conn.getContentLength();
			sendMsg(0, contentLength);
			// 输入流
			is = conn.getInputStream();
			if (is != null) {
				if ("mounted".equals(Environment.getExternalStorageState())) {
					String sDirPath = Environment.getExternalStorageDirectory().getPath() + "/Download";
					File dir = new File(sDirPath);
					if (!dir.exists()) {
						dir.mkdir();
					}
					file = new File(dir, filename);
					// A name such as ../x.apk resolves outside Download, so the canonical parent
					// check throws, and the method returns null.
					File parent = file.getCanonicalFile().getParentFile();
					if (parent == null || !parent.equals(dir.getCanonicalFile())) {
						throw new IOException("invalid file name: " + filename);
					}
				} else {
					Log.i("MEDIA_MOUNTED", "MEDIA_MOUNTED=================");
				}
				if (file.exists()) {
					file.delete();
				}
				os = new FileOutputStream(file, false);
				// 读取信息，写到流里面
				byte[] buf = new byte[4096];
				int readsize = 0;
				int currentSize = 0;
				while ((readsize = is.read(buf)) > 0) {
					os.write(buf, 0, readsize);
					currentSize += readsize;
					sendMsg(1, currentSize);
				}
				filePath = file.getPath();
				sendMsg(2, 0);
			}
		} catch (Exception e) {
			Log.d("ERROR", e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				Log.d("ERROR", e.getMessage());
			}
		}
		return filePath;
	}

	/**
	 * 发送进度消息
	 */
	private void sendMsg(int flag, int value) {
		Message message = new Message();
		message.what = flag;
		message.arg1 = value;
		updateProgressHandler.sendMessage(message);
	}

}
