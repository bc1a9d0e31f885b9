/*
 * Runs one HTTP request on a background thread and hands the parsed reply to a callback on the UI
 * thread. The request URL must be the first argument to execute. doInBackground passes that URL,
 * the optional form parameters and the optional file bytes to HttpUtil.sendRequest. onPreExecute
 * shows a loading dialog when progress is enabled, and onPostExecute or onCancelled dismiss it.
 * Call setShowProgress before execute, because the same flag decides both showing and dismissing
 * the dialog.
 */
package com.dalrera.jyt.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.util.JsonUtil;

import java.util.Map;

/**
 * @Title: DefaultHttpAsyncTask.java
 * @Package com.dalrera.jyt.handler
 * @Description: 默认Http异步请求类.
 */
public class DefaultHttpAsyncTask extends AsyncTask<String, String, String> {

    private Context mctx;
    private Map<String, String> paramsMap;
    /**
     * Either map may be null; the shorter constructors pass null for whichever map they do not
     * take.
     */
    private Map<String, byte[]> filesMap;

    private ICallBack callback;

    /**
     * Only created in onPreExecute, and only while isShowProgress is true.
     */
    private ProgressDialog mDialog;
    private boolean isShowProgress = true;

    /**
     * 创建Http异步请求处理类(包含文件上传).
     */
    public DefaultHttpAsyncTask(Context ctx,
            Map<String, String> paramsMap,
            Map<String, byte[]> filesMap,
            ICallBack callback) {
        this.mctx = ctx;
        this.paramsMap = paramsMap;
        this.filesMap = filesMap;
        this.callback = callback;
    }

    /**
     * 创建Http异步请求处理类.
     */
    public DefaultHttpAsyncTask(Context ctx, ICallBack callback) {
        this(ctx, null, null, callback);
    }

    /**
     * 创建Http异步请求处理类(文件上传).
     */
    public DefaultHttpAsyncTask(Context ctx, Map<String, byte[]> filesMap,
            ICallBack callback) {
        this(ctx, null, filesMap, callback);
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0]=请求URL
        Log.d("info", "请求路径：" + params[0]);
        Log.d("info", "请求参数：" + JsonUtil.toJson(paramsMap));
        // Runs on the worker thread; whatever string sendRequest returns is passed unchanged to
        // onPostExecute.
        return HttpUtil.sendRequest(mctx, params[0], paramsMap,
                filesMap);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (isShowProgress) {
            this.mDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.isShowProgress) {
            this.mDialog = new ProgressDialog(this.mctx);
            this.mDialog.setMessage(this.mctx.getText(R.string.loading));
            this.mDialog.show();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("info", "请求返回");
        super.onPostExecute(result);
        if (isShowProgress) {
            this.mDialog.dismiss();
        }
        Log.d("info", "结果:" + result);
        // onPostExecute runs on the UI thread, so the callback can touch views with the parsed
        // HttpResult.
        HttpResult hResult = JsonUtil.parseHttpResult(result);
        // 调用回调函数.
        callback.execute(hResult);
        Log.d("info", "返回结果:" + hResult.getResult());
    }

    /**
     * Defaults to true; set it before execute, since onPreExecute reads it to decide whether the
     * dialog exists at all.
     */
    public void setShowProgress(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
    }
}
