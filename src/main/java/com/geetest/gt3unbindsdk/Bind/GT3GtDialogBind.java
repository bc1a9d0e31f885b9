/*
 * Shows a captcha dialog in two stages: a waiting layout with an animated view while a WebView
 * loads the challenge page, then a success layout once startfinish is called. toadd copies the
 * challenge values from GtParams into fields and calls init, which builds the page query from
 * them, registers JsBridge and loads the page. The page reports back through JsBridge off the UI
 * thread. Each bridge method posts its work to the UI thread of the Activity held in mContext,
 * either to a helper runnable or to the GtListener. dismiss destroys the WebView, so each instance
 * serves one challenge.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.GT3GtWebView;
import com.geetest.gt3unbindsdk.GtDialogHelper;
import com.geetest.gt3unbindsdk.ScreenUtils;
import com.geetest.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GtDialogBind extends Dialog {
    protected static final String ACTIVITY_TAG = "GtDialog";

    private String product = "embed";
    /**
     * Created in the constructor and final, so it exists before toadd runs; dismiss destroys it
     * and it is never replaced.
     */
    final GT3GtWebView webView;
    private String language = "zh-cn";
    private Boolean debug = false;
    Context mContext;
    private Dialog mDialog = this;

    private View view1, view2;
    private RelativeLayout relativeLayout, relativeLayout2;

    private GT3GifView gt3GifView;

    private TelephonyManager tm;

    private String gt, challenge, api_server, static_servers, result, slide;
    int isclick = 0;
    int height;
    GtListener gtListener;
    private String pathUrl;
    TextView tverror, textViewerror;
    RelativeLayout relativeLayout3;
    View view3;
    int mWidth;
    private int mhight;
    /**
     * Set by show, hide and dismiss, so it tracks those calls, while the isShowing() method asks
     * the window itself.
     */
    public Boolean isShowing = false;


    public GT3GtDialogBind(Context context) {
        super(context);
        this.mContext = context;
        webView = new GT3GtWebView(context);


    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * Registered under the name JSInterface so page scripts can call these methods. They run off
     * the UI thread, so each posts its work through runOnUiThread, which requires mContext to be
     * an Activity.
     */
    class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public void gtCallBack(String num, String value, String value2) {
            try {
                // A non-numeric num throws here and is only logged, so nothing is posted;
                // otherwise the parsed flag and value go to BindCallBackRunnable.
                int flag = Integer.parseInt(num);
                ((Activity) mContext).runOnUiThread(new BindCallBackRunnable(this, flag, value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /**
         * Queues BindCloseRunnable and then the listener's onClose, so both run on the UI thread
         * in that order.
         */
        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new BindCloseRunnable(this));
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
         * Queues BindReadyRunnable and then onReady(true), so the listener hears of readiness
         * after that runnable has run.
         */
        @JavascriptInterface
        public void gtReady() {

            ((Activity) mContext).runOnUiThread(new BindReadyRunnable(this));
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gtListener != null) {
                        gtListener.onReady(true);
                    }
                }
            });
        }

        @JavascriptInterface
        public void gt3Error(String error) {
            JSONObject errJson = null;

            try {
                // If the text is not valid JSON, errJson stays null, no error dialog is requested
                // and the listener block below is skipped. Letters are stripped from the code,
                // e.g. "e21" becomes "21".
                errJson = new JSONObject(error);
                setErrDialog(errJson.getString("user_error"), errJson.getString("error_code").replaceAll("[a-zA-Z]", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reads the same keys again; an object missing either key throws in both blocks, and
            // each throw is only logged.
            if (gtListener != null && errJson != null) {
                try {
                    gtListener.onError(errJson.getString("user_error"), errJson.getString("error_code").replaceAll("[a-zA-Z]", ""));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void init(Context context) {

        // Added before loadUrl so the bridge is in place when the page's scripts run.
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        // Built by plain concatenation of the fields set in toadd: result supplies both a
        // parameter name, whose value is slide, and the type value, and width is fixed at 100%.
        pathUrl = "?&gt=" + gt + "&challenge=" + challenge + "&lang=" + language + "&title=&" + result + "=" + slide + "&type=" + result
                + "&api_server=" + api_server + "&static_servers=" + static_servers + "&width=100%&timoout=10000";
        mWidth = getDeviceWidth();
        mhight = getDeviceHeight();
        String url = "https://static.geetest.com/static/appweb/app3-index.html" + pathUrl;

        Log.i(ACTIVITY_TAG, "url: " + url);
        webView.loadUrl(url);
        webView.buildLayer();
        webView.setGtWebViewListener(new BindWebListener(this));
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    private float getDeviceScale() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    private int getDeviceWidth() {
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());

        float mDeviceScale = getDeviceScale();

        // Takes three quarters of the width in portrait or the full height in landscape, then 80%
        // of that; 1080x1920 at density 3 gives 810, then 648 px.
        int minWidth = width < height ? width * 3 / 4 : height;


        int webWidth = minWidth * 4 / 5;
        //290 dp is the minimum width
        int pixelWidth = (int) (webWidth / mDeviceScale + 0.5f);

        // 648 px is 216 dp, below the 290 dp floor, so 868 px (289.5 x 3) is returned; a 1920x1080
        // screen at density 2 gives 864 px, 432 dp, and keeps 864.
        if (pixelWidth < 290) {
            return (int) (289.5f * mDeviceScale);
        }

        return webWidth;
    }

    private int getDeviceHeight() {

        ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        float mDeviceScale = getDeviceScale();
        // Fixed at 500 dp converted to pixels, e.g. 1500 at density 3.
        return (int) (500f * mDeviceScale);
    }


    public void setGtListener(GtListener gtListener) {
        this.gtListener = gtListener;
    }

    public void startfinish() {
        // Hides the shared helper dialog, then swaps this window's waiting layout for the success
        // layout.
        GtDialogHelper.getInstance(mContext).hide();
        setContentView(R.layout.gt3_success_progressdialog);

        view2 = (View) this.findViewById(R.id.gt3_success_view2);

        relativeLayout2 = (RelativeLayout) this.findViewById(R.id.gt3_success_lll);
        // INVISIBLE keeps the hidden views' space in the layout.
        if (new VisibilityPolicy().shouldShow()) {
            relativeLayout2.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        else {
            relativeLayout2.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
        }
        final GT3View gt3ViewWait = (GT3View) this.findViewById(R.id.gt3_success_iv);
        gt3ViewWait.start();
        gt3ViewWait.setGtListener(new SuccessListener(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gt3_wait_progressdialog);
        relativeLayout = (RelativeLayout) this.findViewById(R.id.gt3_wait_ll);
        gt3GifView = (GT3GifView) this.findViewById(R.id.gt3_wait_iv);
        gt3GifView.start();
        gt3GifView.setGifResource(new GifResourceFactory().create());

        view1 = (View) this.findViewById(R.id.gt3_wait_view1);
        if (new VisibilityPolicy().shouldShow()) {
            relativeLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        }
        else {
            relativeLayout.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must be called before the page can load: it fills every field init reads and then calls
     * init. The params values are used as they come, apart from the two adjustments below.
     */
    public void toadd(GtParams params, int isclick) {
        this.isclick = isclick;
        gt = params.getGt();
        challenge = params.getChallenge();
        // getApiServer() must not return null, because equals is called on it; an empty value
        // falls back to a fixed default host.
        if (params.getApiServer().equals("") || params.getApiServer().length() == 0) {
            this.api_server = "api.geetest.com";
        } else {
            this.api_server = params.getApiServer();
        }
        static_servers = params.getStaticServers();
        // Strips square brackets from a list-style value, e.g. "[x,y]" becomes "x,y"; a null value
        // would throw.
        static_servers = static_servers.replace("[", "").replace("]", "");
        result = params.getResult();
        slide = params.getSlide();
        height = params.getHeight();
        init(mContext);
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        // Tears down the WebView even when the Activity is finishing; the bridge is removed first,
        // so the page can no longer reach this dialog.
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("JSInterface");
            webView.removeAllViews();
            webView.destroy();
        }

        // The window itself is left alone while the Activity is finishing, though the flag above
        // is already cleared.
        if ((Activity) mContext != null && !((Activity) mContext).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void hide() {
        isShowing = false;
        super.hide();
    }

    public void shakeDialog() {
        // The offsets are in pixels and trace two left-right swings of up to 4 px across 17
        // keyframes in 500 ms, ending back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 错误弹窗
     */
    public void setErrDialog(String errorMsg, String errorCode) {
        ((Activity) mContext).runOnUiThread(new ErrorDialogRunnable(this, errorCode, errorMsg));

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
         * 图形验证失败
         */
        void onFailed();

        void onCancel();

        void onDismiss();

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


}
