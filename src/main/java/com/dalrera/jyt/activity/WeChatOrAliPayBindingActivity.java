/*
 * Lets the user type an account and bind it as a wallet withdrawal account through the category
 * add request. The confirm button stays disabled and grey until the field holds at least one
 * character. A tap sends the token, the fixed payment type "ali" and the typed account. On success
 * the typed text goes back to the caller as the "result_value" extra with result code 2001, and
 * the screen closes. On failure a toast shows and the screen stays open.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;

import java.util.HashMap;

/**
 * 微信、支付宝绑定
 */
public class WeChatOrAliPayBindingActivity extends BaseActivity {

    private EditText weChatOrAliPayNumber; //微信或者支付宝账号

    private TextView confirm; //确定，完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_or_alipay_binding);
        init();
    }

    private void init() {
        //设置头部标题
        tvTitle.setText("支付宝绑定");

        weChatOrAliPayNumber = (EditText) findViewById(R.id.weChatOrAliPayNumber);
        confirm = (TextView) findViewById(R.id.confirm);

        // The button starts disabled because the field is empty at launch. The watcher below is
        // the only code that enables it.
        confirm.setEnabled(false);
        confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_grey_radius));

        weChatOrAliPayNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked, so input made of spaces still enables the button.
                confirm.setEnabled(weChatOrAliPayNumber.getText().length() > 0);
                // The background is picked from isEnabled right after it is set, which keeps the
                // colour tied to the enabled state.
                confirm.setBackgroundDrawable(confirm.isEnabled() ? getResources().getDrawable(R.drawable.text_blue_radius)
                        : getResources().getDrawable(R.drawable.text_grey_radius));
            }
        });

        //点击绑定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weChatOrAliPayBinding();
            }
        });
    }

    /**
     * 支付宝账号绑定
     */
    private void weChatOrAliPayBinding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserService.getUser(this).getToken());
        params.put("payment_type", "ali");
        // The text is sent exactly as typed, without trimming.
        params.put("ali_acc", weChatOrAliPayNumber.getText().toString());

        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.category.add", params, new ICallBack() {
            @Override
            public void execute(HttpResult httpResult) {
                if (httpResult != null) {
                    if ("1".equals(httpResult.getResult())) {
                        /**
                         * 返回上一界面
                         * 并且将用户新输入的账户传回
                         */
                        Intent intent = new Intent();
                        // The caller reads the account under result_value, paired with result code
                        // 2001 below.
                        intent.putExtra("result_value", weChatOrAliPayNumber.getText().toString());
                        setResult(2001, intent);

                        finish();
                    } else {
                        AppUtil.showToast(WeChatOrAliPayBindingActivity.this, httpResult.getInfo());
                    }
                } else {
                    AppUtil.showToast(WeChatOrAliPayBindingActivity.this, "连接异常");
                }
            }
        });
    }
}
