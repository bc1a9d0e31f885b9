/*
 * Shows a captcha challenge page in a WebView that fills the dialog. All setup happens in the
 * constructor: it stores the values, defaults an empty API server and calls init, which creates
 * the WebView, registers JsBridge and starts loading before show is called. onCreate sizes the
 * WebView from mWidth and the height and click values. The page reports back through JsBridge,
 * whose methods post to the UI thread of the Activity held in mContext and notify the GtListener.
 * dismiss destroys the WebView.
 */
package com.geetest.gt3unbindsdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GtDialog extends Dialog {
    protected static final String ACTIVITY_TAG = "GtDialog";

    private String baseURL = "https://static.geetest.com/static/appweb/app3-index.html";

    private String click;
    private String static_servers2;
    private String pathUrl;
    private String product = "embed";
    private GT3GtWebView webView;
    private int mWidth;
    private int mHeight;
    private String language = "zh-cn";
    private int height;
    private Boolean debug = false;
    private int isclick;
    private Context mContext;
    GtListener gtListener;
    Dialog mDialog = this;
    private int mTimeout = 10000;
    private TelephonyManager tm;
    private String gt, challenge, api_server, static_servers, result, slide;
    /**
     * Set by show and dismiss, while the isShowing() method reports whether the window is actually
     * showing.
     */
    public Boolean isShowing = false;

    /**
     * height is a percentage of the width when click is 0; when click is 1 it is used as a divisor
     * in onCreate, so it must be non-zero there.
     */
    public GT3GtDialog(Context context, String gt, String challenge, String api_server, String static_servers, String result, String slide, String language, int height, int click) {
        super(context);
        this.language = language;
        this.height = height;
        this.isclick = click;
        this.mContext = context;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.gt = gt;
        this.challenge = challenge;
        // api_server must not be null, because equals is called on it; an empty value falls back
        // to a fixed default host.
        if (api_server.equals("") || api_server.length() == 0) {
            this.api_server = "api.geetest.com";
        } else {
            this.api_server = api_server;
        }
        // Brackets are stripped, e.g. "[x,y]" becomes "x,y".
        this.static_servers = static_servers.replace("[", "").replace("]", "");

        this.result = result;
        this.slide = slide;
        init(mContext);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public class JsBridge {
        @JavascriptInterface
        public void gtCallBack(String num, String value, String value2) {

            try {
                // A non-numeric num is only logged, and nothing is posted.
                int flag = Integer.parseInt(num);
                ((Activity) mContext).runOnUiThread(new CallBackRunnable(this, flag, value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }


        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new CloseRunnable(this));
            // The listener is posted after the runnable, so it runs on the UI thread too.
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gtListener != null) {
                        gtListener.onClose();
                    }
                }
            });
        }

        /**
         * ReadyRunnable is queued ahead of the listener call, so it runs before onReady(true).
         */
        @JavascriptInterface
        public void gtReady() {
            ((Activity) mContext).runOnUiThread(new ReadyRunnable(this));
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gtListener != null) {
                        gtListener.onReady(true);
                    }
                }
            });
        }

        /**
         * ErrorRunnable is posted before parsing, so it runs even when the JSON is invalid or no
         * listener is set.
         */
        @JavascriptInterface
        public void gt3Error(String error) {
            ((Activity) mContext).runOnUiThread(new ErrorRunnable(this));
            try {
                JSONObject errJson = new JSONObject(error);
                if (gtListener != null) {
                    gtListener.onError(errJson.getString("user_error"), errJson.getString("error_code").replaceAll("[a-zA-Z]", ""));
                    // Letters are stripped before the comparison, so "e21" becomes "21", and
                    // onFailed then follows onError.
                    if ("21".equals(errJson.getString("error_code").replaceAll("[a-zA-Z]", ""))) {
                        gtListener.onFailed();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void init(Context context) {
        // Each call makes a new WebView; the listener and bridge are attached before loadUrl so
        // that the page can find JSInterface.
        webView = new GT3GtWebView(context);
        //用于js监听
        webView.setGtWebViewListener(new DialogWebListener(this));
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        // Built by plain concatenation: result names one parameter, whose value is slide, and is
        // also the type value.
        pathUrl = "?&gt=" + gt + "&challenge=" + challenge + "&lang=" + language + "&title=&" + result + "=" + slide + "&type=" + result
                + "&api_server=" + api_server + "&static_servers=" + static_servers + "&width=100%&timoout=15000";
        mWidth = getDeviceWidth();
        mHeight = getDeviceHeight();
        String url = baseURL + pathUrl;
        Log.i(ACTIVITY_TAG, "url: " + url);
        webView.loadUrl(url);
        webView.buildLayer();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    private float getDeviceScale() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public int getDeviceWidth() {
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());

        float mDeviceScale = getDeviceScale();

        // Takes three quarters of the width in portrait or the full height in landscape, then 80%
        // of that; 1080x1920 at density 3 gives 810, then 648 px.
        int minWidth = width < height ? width * 3 / 4 : height;


        int webWidth = minWidth * 4 / 5;
        //290 dp is the minimum width
        int pixelWidth = (int) (webWidth / mDeviceScale + 0.5f);

        // 648 px is 216 dp, below the 290 dp floor, so 868 px (289.5 x 3) is returned; 1920x1080
        // at density 2 gives 864 px, 432 dp, and keeps 864.
        if (pixelWidth < 290) {
            return (int) (289.5f * mDeviceScale);
        }

        return webWidth;
    }

    public int getDeviceHeight() {

        ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        float mDeviceScale = getDeviceScale();
        // Fixed at 500 dp converted to pixels, e.g. 1500 at density 3.
        return (int) (500f * mDeviceScale);
    }

    public void setGtListener(GtListener gtListener) {
        this.gtListener = gtListener;
    }

    /**
     * 监听图形验证状态和图形验证参数, 以及关闭弹窗
     */
    public interface GtListener {
        /**
         * 图形验证成功
         */
        void onSuccess();

        /**
         * 图形验证失败（错误代码为21时回调）
         */
        void onFailed();


        void onCancel();

        /**
         * 图形验证错误时回调该方法
         *
         * @param errorMsg  错误的详细消息
         * @param errorCode 错误代码
         */
        void onError(String errorMsg, String errorCode);

        void onResult(boolean isSuccess, String result);

        /**
         * 验证页面关闭时回调该方法
         */
        void onClose();

        /**
         * 验证页面加载完毕时回调该方法
         */
        void onReady(Boolean toDelayShowFail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The WebView is the whole content, so it only has layout params after setContentView, and
        // the getLayoutParams calls below depend on that.
        setContentView(webView);

        if (isclick == 0) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = mWidth;
            if (height != 0) {
                // height is a percentage of the width: with mWidth 868 and height 50 the view is
                // 434 px tall, while 0 lets the content decide.
                layoutParams.height = mWidth * height / 100;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(layoutParams);
        } else if (isclick == 1) {
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            // The axes swap: the height becomes mWidth and the width becomes mWidth * 100 /
            // height, e.g. 1736 px for height 50. Any other click value keeps the default params.
            layoutParams.height = mWidth;
            layoutParams.width = mWidth * 100 / height;
            webView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        isShowing = true;
        // The window is not shown while the Activity is finishing, though the flag above is
        // already set.
        if ((Activity) mContext != null && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        isShowing = false;
        // The teardown runs whether or not the window is dismissed below, and the bridge is
        // removed before destroy.
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("JSInterface");
            webView.removeAllViews();
            webView.destroy();
        }
        if ((Activity) mContext != null && !((Activity) mContext).isFinishing()) {
            super.dismiss();
        }
    }

    public void shakeDialog() {
        // The offsets are in pixels and make two left-right swings of up to 4 px over 500 ms,
        // ending at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }

}
