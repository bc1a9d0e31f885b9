/*
 * Catches exceptions that no other handler caught and builds a text report from the device model,
 * OS release, app version and full stack trace. The report is either uploaded or saved locally.
 * getInstance creates one shared instance bound to the first Context passed. init must be called
 * to install it as the process-wide default handler while remembering the previous handler. With
 * the network up, the report is posted to the server and the remembered handler then runs. With
 * the network down, the report goes to a file and a system-level dialog lets the user restart or
 * quit.
 */
package com.dalrera.jyt.handler;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.SpalishActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * @Title: ExceptionHandler.java
 * @Package com.dalrera.jyt.handler
 * @Description: 全局异常捕获类.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static ExceptionHandler self;
    private Context mContext;

    /**
     * Directory for offline crash logs, fixed in the constructor and created on demand before the
     * first write.
     */
    private String path;

    // 获取系统默认的UncaughtException处理器
    // 提供当Exception未被捕获时的处理行为。
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ExceptionHandler(Context ctx) {
        this.mContext = ctx;
        this.path = "/sdcard/test/";
    }

    /**
     * Not synchronized; once created, later calls return the same instance and ignore their ctx
     * argument.
     */
    public static ExceptionHandler getInstance(Context ctx) {
        if (self == null) {
            self = new ExceptionHandler(ctx);
        }
        return self;
    }

    public void init() {
        // Order matters: the current default must be read before installing this one, or the
        // network branch would have no previous handler to chain to.
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logcat gets the trace first, so it is visible even if building or sending the report
        // fails.
        ex.printStackTrace();
        StringBuffer sb = new StringBuffer();
        // 追加设备信息
        sb.append("手机型号：").append(Build.MODEL).append("\n");
        sb.append("手机系统：").append(Build.VERSION.RELEASE).append("\n");
        sb.append("应用版本：").append(AppUtil.getVersionName(this.mContext))
                .append("\n");
        // 追加错误信息
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // printStackTrace already writes the Caused by chain; the loop below then prints each
        // cause again as its own full trace.
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());

        // 发送数据中端
        if (AppUtil.isNetworkConnected(mContext)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", UserService.getUser(mContext).getUserId());
            params.put("e", sb.toString());
            // The upload runs synchronously on the crashing thread, so the saved default handler
            // only runs after sendRequest returns.
            HttpUtil.sendRequest(mContext, "/driver/reportError",
                    params, null);
            // 交给默认处理器处理
            this.mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // 如果网络不可用，保存在sd卡中
            long timestamp = System.currentTimeMillis();
            // Names combine the day and the millisecond timestamp, as in
            // log-<yyyyMMdd>-<millis>.log, so two crashes on one day only clash within the same
            // millisecond.
            String time = DateUtil.formatCurrentTime("yyyyMMdd");
            File dir = new File(this.path);
            String fileName = "log-" + time + "-" + timestamp + ".log";
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the directory still is missing,
                // FileOutputStream throws and the catch below handles it.
                dir.mkdirs();
            }
            try {
                FileOutputStream fos = new FileOutputStream(this.path
                        + fileName);
                try {
                    // getBytes uses the platform default charset, which on Android is UTF-8, so
                    // the Chinese labels are stored as UTF-8.
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                // Write failures are only printed; the dialog is still shown.
                e.printStackTrace();
            }
            // This branch never calls the saved default handler; the process stays alive until the
            // user picks a button.
            showErrorTip();
        }
    }

    private void showErrorTip() {
        // A fresh thread with its own Looper gives the dialog a message queue, because the
        // crashing thread is stuck inside this handler.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                AlertDialog.Builder adb = new AlertDialog.Builder(
                        ExceptionHandler.this.mContext);
                adb.setTitle(R.string.alert_title_error);
                adb.setIcon(android.R.drawable.ic_dialog_alert);
                adb.setMessage("很抱歉,程序出现异常,即将重新启动应用。");
                adb.setPositiveButton(R.string.btn_restart,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent(
                                        ExceptionHandler.this.mContext,
                                        SpalishActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // FLAG_IMMUTABLE exists only from API 23, so older releases pass
                                // no flags.
                                PendingIntent restartIntent = PendingIntent
                                        .getActivity(
                                                ExceptionHandler.this.mContext,
                                                0,
                                                intent,
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                                        ? PendingIntent.FLAG_IMMUTABLE
                                                        : 0);
                                // 一秒后重新启动应用
                                AlarmManager mgr = (AlarmManager) ExceptionHandler.this.mContext
                                        .getSystemService(Context.ALARM_SERVICE);
                                // RTC uses wall-clock time and does not wake the device; the alarm
                                // fires one second later, after the process is killed, and starts
                                // SpalishActivity.
                                mgr.set(AlarmManager.RTC,
                                        System.currentTimeMillis() + 1000,
                                        restartIntent);
                                // 结束程序
                                android.os.Process
                                        .killProcess(android.os.Process.myPid());
                            }
                        });
                adb.setNegativeButton(R.string.btn_quit,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // 结束程序
                                android.os.Process
                                        .killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        });
                // TYPE_SYSTEM_ALERT lets the dialog show without an Activity window token, since
                // mContext need not be an Activity.
                AlertDialog dialog = adb.create();
                // 防止出现WindowManager$BadTokenException异常
                dialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
                Looper.loop();
            }

        }.start();
    }
}
