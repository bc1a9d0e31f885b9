/*
 * Shows a web page whose url comes from the launching intent in a full-screen WebView, and stores
 * a result in the static p.a before closing. onCreate checks the url, builds the layout and
 * configures the WebView, with b as its client and e as its download listener. The static access
 * methods let code outside the class set the error flag e and create or dispose b_3. Every path
 * that closes the screen runs the finish override, which notifies the monitor a.a.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

public class H5AuthActivity extends Activity {
    private WebView a_3;
    /**
     * Created on demand by access$3300 and reset to null on failure or by access$3600, so null
     * means no instance is held.
     */
    com.alipay.sdk.c.a b_3;
    Handler c;
    boolean d;
    /**
     * 网页加载是否出错
     */
    boolean e;
    Runnable f = new f(this);

    /**
     * Marks the page as failed and always returns true; onBackPressed reads this flag to choose
     * the network-error result.
     */
    static boolean access$3000(H5AuthActivity activity) {
        activity.e = true;
        return true;
    }

    /**
     * Creates b_3 if none exists and calls b() on it; if that call throws, the instance is dropped
     * so the next call starts with a fresh one.
     */
    static void access$3300(H5AuthActivity activity) {
        if (activity.b_3 == null) {
            activity.b_3 = new com.alipay.sdk.c.a(activity);
        }
        try {
            activity.b_3.b();
        } catch (Exception ex) {
            activity.b_3 = null;
        }
    }

    /**
     * Calls c() only when b_3 exists and a() reports true, then clears b_3 in every case.
     */
    static void access$3600(H5AuthActivity activity) {
        if (activity.b_3 != null && activity.b_3.a()) {
            activity.b_3.c();
        }
        activity.b_3 = null;
    }

    @Override
    public void finish() {
        // notify must be called while holding the lock on a.a and wakes at most one waiting
        // thread; any exception is swallowed so super.finish still runs.
        synchronized (a.a) {
            try {
                a.a.notify();
            } catch (Exception e) {
            }
        }
        super.finish();
    }

    /**
     * 可以后退且网页加载出错时返回网络错误并关闭；
     * 不能后退时返回默认结果并关闭
     */
    @Override
    public void onBackPressed() {
        // When history exists but no error was flagged, the press is consumed: the page does not
        // go back and the screen stays open.
        if (a_3.canGoBack()) {
            if (e) {
                q result = q.a(q.NETWORK_ERROR.a());
                p.a = p.a(result.a(), result.b(), "");
                finish();
            }
        } else {
            p.a = p.a();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * <p>
     * 通过intent获取url，并加载到webview中。
     * 没有extras，读取失败，或者非法url，则跳出本界面。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url;
        try {
            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                finish();

                return;
            }
            url = extras.getString("url");
        } catch (Exception e) {
            finish();

            return;
        }

        // Returns before any view is built when the url check fails, which is why onDestroy tests
        // a_3 for null.
        if (!com.alipay.sdk.b.b.a(url)) {
            finish();

            return;
        }
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        c = new Handler(getMainLooper());
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(-1, -1);
        layout.setOrientation(1);
        setContentView(layout, lps);
        a_3 = new WebView(getApplicationContext());
        // The same params object was already given to setContentView; weight 1 is added before
        // reusing it so the WebView fills the remaining space.
        lps.weight = 1.0F;
        a_3.setVisibility(View.VISIBLE);
        layout.addView(a_3, lps);
        WebSettings settings = a_3.getSettings();
        settings.setUserAgentString(
                settings.getUserAgentString() + com.alipay.sdk.b.b.a(
                        getApplicationContext()));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        a_3.setVerticalScrollbarOverlay(true);
        a_3.setWebViewClient(new b(this, (byte) 0));
        a_3.setDownloadListener(new e(this));
        a_3.loadUrl(url);

        //API level 7及以上，开启DOM storage支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            try {
                // getMethod throws when the method does not exist, and the empty catch ignores
                // that, so DOM storage is then left unchanged.
                Method method = a_3.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
                if (method != null) {
                    method.invoke(a_3.getSettings(), true);
                }
            } catch (Exception e) {
            }
        }

        try {
            Method method = a_3.getClass().getMethod("removeJavascriptInterface", String.class);
            if (method != null) {
                method.invoke(a_3, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a_3 is null when onCreate returned early; clearing it after destroy keeps a second call
        // from touching the destroyed view.
        if (a_3 != null) {
            a_3.removeAllViews();
            a_3.destroy();
            a_3 = null;
        }
    }
}
