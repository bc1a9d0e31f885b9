/*
 * Runs one HTTP request off the UI thread and hands the parsed reply to a ResultCallback.
 * onPreExecute may show a loading dialog, doInBackground sends the first address with the stored
 * params and files through HttpUtil, and onPostExecute passes the raw string to handleResult,
 * which dismisses the dialog and parses the reply. The show path and both dismiss paths read
 * showProgress, so it should be settled before execute is called.
 */
package com.dalrera.jyt.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

/**
 * http请求任务
 * <p/>
 * 请求完毕后在回调中处理结果,回调前会默认让进度框消除掉
 */
public class HttpRequestTask extends AsyncTask {
    private Context context;
    private Map<String, String> params;
    private Map<String, byte[]> files;
    private ResultCallback callback;
    private ProgressDialog progressDialog;
    private boolean showProgress = true;

    /**
     * 构造方法
     *
     * @param context  显示的调用上下文
     * @param params   请求参数
     * @param files    上传文件
     * @param callback 回调函数
     */
    public HttpRequestTask(Context context, Map<String, String> params, Map<String, byte[]> files, ResultCallback callback) {
        this.context = context;
        this.params = params;
        this.files = files;
        this.callback = callback;
    }

    /**
     * 请求结果
     *
     * @param address 请求地址
     */
    protected String request(String... address) {
        Log.d("info", "请求路径：" + address[0]);
        // Only address[0] is used; any further addresses are ignored.
        return HttpUtil.sendRequest(context, address[0], params, files);
    }

    /**
     * 处理结果
     */
    protected void handleResult(String result) {
        Log.d("info", "请求返回");
        super.onPostExecute(result);
        if (showProgress) {
            progressDialog.dismiss();
        }
        Log.d("info", "结果:" + result);
        HttpResult httpResult = JsonUtil.parseHttpResult(result);
        if (httpResult != null) {
            Log.d("info", "返回结果:" + httpResult.getResult());
        } else {
            // When the reply cannot be parsed, a result with code "2" and a retry message is
            // built, so the callback always receives a non-null HttpResult.
            httpResult = new HttpResult();
            httpResult.setInfo("服务器返回结果异常,请稍后重试或联系客服人员。");
            httpResult.setResult("2");
        }
        callback.onResult(httpResult);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected Object doInBackground(Object[] address) {
        // The cast succeeds only if the array passed to execute is itself a String[].
        return request((String[]) address);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation skips onPostExecute, so the dialog is dismissed here and the callback is
        // never called.
        if (showProgress) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getText(R.string.loading));
            progressDialog.show();
        }
    }
}
