/*
 * Shows a fixed web page in an embedded WebView with JavaScript enabled. Back walks the page
 * history before it closes the screen.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

/**
 * 微信安装
 */
public class WeChatInstallationActivity extends BaseActivity {

    WebView wechat_installation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_installation);
        init();
    }

    private void init() {
        //设置标题
        tvTitle.setText("微信安装");

        wechat_installation = (WebView)findViewById(R.id.wechat_installation);
        WebSettings webSettings = wechat_installation.getSettings();
        //设置支持JavaScript。
        webSettings.setJavaScriptEnabled(true);
        //加载网络URL
        wechat_installation.loadUrl("http://weixin.qq.com/m");

        // The progress callback is empty, so load progress is never shown.
        wechat_installation.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {//载入进度改变而触发
            }
        });

        // This runs after loadUrl has already been called. LOAD_CACHE_ELSE_NETWORK uses cached
        // content when it is available, even if expired, and goes to the network only otherwise.
        wechat_installation.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. When no history is left, this screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //点击的是返回键
            if (wechat_installation.canGoBack()){
                wechat_installation.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
