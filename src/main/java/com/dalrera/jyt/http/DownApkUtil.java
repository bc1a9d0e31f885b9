/*
 * Downloads an APK from a given URL with xUtils, shows its progress in a horizontal
 * ProgressDialog, and then starts the system package installer. downApk posts message 0 to open
 * the dialog and starts a worker thread that issues the download; the download callbacks report
 * progress and outcome through sendMsg, and updateProgressHandler applies them to the dialog. The
 * outcome reaches the caller through IResult: 1 after a successful download, 0 on error or when
 * the user presses back to cancel. The Cancelable kept in down lets the back key abort the
 * transfer.
 */
package com.dalrera.jyt.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownApkUtil {
    private  String path;
    private Context context;
    private       String strPath;
    private ProgressDialog progressDialog;
    /**
     * Handle returned by x.http().get, used by the dialog's back-key listener to cancel the
     * running download.
     */
    private org.xutils.common.Callback.Cancelable down;
    private IResult iResult;
    /**
     * Receives 1 when the download succeeded and 0 when it failed or was cancelled.
     */
    public interface IResult{
        void iResultLisener(int flag);
    }
    public DownApkUtil(Context context,String path, IResult iResult){
        this.context=context;
        this.path=path;
        this.iResult = iResult;
    }

    /**
     * Message 0 is queued before the thread starts so the dialog exists on the handler's thread
     * before progress messages 1 to 3 can reach it.
     */
    public void downApk(){
        sendMsg(0, 0);
        new Thread(new updateRunnable()).start();
    }



    /**
     * Starts the installer only if some activity can handle the intent, so a device without one
     * silently skips installation instead of throwing.
     */
    private void toInstall(File file){
        Log.d("info", "download apk start Install====>> path = " + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri =
                    FileProvider.getUriForFile(context, "com.dalrera.dt.fileprovider", file);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }
    }




    /**
     * Runs on a background thread; it only issues the xUtils request, whose callbacks then deliver
     * progress and results asynchronously.
     */
    private class updateRunnable implements Runnable {

        public void run() {
            Looper.prepare();
            Log.i("DownApkUtil", "download apk start ====>> path = " + path);
            // The returned path is read from strPath, which onSuccess sets asynchronously, so the
            // logged value can be null or left over from an earlier download.
            String filePath = downLoadFile(path);
            Log.i("DownApkUtil", "download apk end ====>> filePath = " + filePath);
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * 下载文件
     */
    private String downLoadFile(String path) {
        RequestParams params = new RequestParams(path);
        params.setAutoRename(true);
        params.setCancelFast(true);
        // Saves to a fixed name in the external storage root; with auto-rename enabled xUtils may
        // adjust the final file name, and onSuccess reports the actual file.
        params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/ybhz.apk");
        down = x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(CancelledException arg0) {
                Log.d("info", "DownApkUtil***onCancelled**" + arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                sendMsg(3, 0);
                Log.d("info", "DownApkUtil***onError**" + arg0);
            }

            @Override
            public void onFinished() {
                Log.d("info", "DownApkUtil***onFinished**");
            }

            @Override
            public void onSuccess(File result) {
                // Stores the final location, then message 2 closes the dialog and reports success
                // before the installer intent is sent.
                strPath = result.getAbsolutePath();
                sendMsg(2, 0);
                toInstall(result);
            }

            @Override
            public void onLoading(long count, long current, boolean isDownloading) {
                // Converts bytes to a whole percentage by truncation: current 1023 of count 2048
                // gives 49.95, sent as 49.
                double x_double = current * 1.0;
                double tempresult = x_double / count;
                double persent = tempresult * 100;
                sendMsg(1, (int) persent);
            }

            @Override
            public void onStarted() {
                Log.d("info", "DownApkUtil***开始下载**");
            }

            @Override
            public void onWaiting() {
                Log.d("info", "DownApkUtil***onWaiting**");
            }

        });
        return strPath;
    }

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs DownApkUtil; messages from the worker thread are handled there, which lets the
     * dialog be touched safely when that thread is the UI thread.
     */
    private Handler updateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message codes: 0 create and show the dialog, 1 set progress from arg1 (0 to
                // 100), 2 download finished, 3 download failed.
                case 0:
                    progressDialog = new ProgressDialog(context);
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage("正在下载中...");
                    progressDialog.setProgress(0);
                    progressDialog.setMax(100);

                    //点击外部不取消，返回键取消下载
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            // The back key is consumed on both its down and up events so the
                            // dialog's default back handling never dismisses it; the cancel,
                            // dismiss and result 0 run once, on key up.
                            if (keyCode == KeyEvent.KEYCODE_BACK){
                                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                    down.cancel();
                                    dialogInterface.dismiss();

                                    iResult.iResultLisener(0);
                                }
                                return true;

                            }
                            return false;
                        }
                    });
                    progressDialog.show();
                    break;
                case 1:
                    progressDialog.setProgress(msg.arg1);
                    break;
                case 2:
                    progressDialog.setMessage("下载完成");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Reports success after the dialog closes; installation is started separately
                    // by onSuccess.
                    iResult.iResultLisener(1);
                    break;
                case 3:
                    // Shows a long toast, closes the dialog and reports 0 so the caller can
                    // continue after a failed download.
                    Toast.makeText(context, "下载出错", Toast.LENGTH_LONG).show();
                    progressDialog.setMessage("下载出错");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    iResult.iResultLisener(0);
                    break;

            }
        }
    };
    /**
     * 发送进度条更新handler（以便在UI线程中更新）的消息
     *
     * @param num 消息码
     * @param cur 进度（%）
     */
    private void sendMsg(int num, int cur) {
        // arg1 carries the percentage only for message 1; the other codes pass 0 and ignore it.
        Message m = new Message();
        //更新进度
        m.what = num;
        m.arg1 = cur;
        updateProgressHandler.sendMessage(m);
    }


}
