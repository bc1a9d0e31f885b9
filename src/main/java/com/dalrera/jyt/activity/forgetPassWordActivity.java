/*
 * Both buttons are handled by one onClick that switches on the view id. Every request posts the
 * user's token. "Get code" calls GET_VERIFICATION and only shows the server's message. "Next"
 * checks that a code was typed, then posts the token and the code to CHECK_VERIFICATION. On result
 * "1" it saves the code and moves on to PayPasswordActivity. Any other result shows the server's
 * info, and a null result shows "连接异常".
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.common.Constant;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;

import java.util.HashMap;

/**
 * 忘记支付密码：短信验证码发到账号的手机，验证通过后设置新支付密码。
 * The checked code is kept under "code" in the "shipper.auth.state" preferences, where
 * PayPasswordAgainActivity reads it for the reset.
 */
public class forgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This field is bound in onCreate. It is read when "next" is clicked and read again inside the
     * check callback.
     */
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_password);
        // tvTitle is one of BaseActivity's aliases for the title view, so it is only valid after
        // super.onCreate.
        tvTitle.setText("忘记支付密码");
        ((TextView) findViewById(R.id.forget_phone)).setText("验证码将发送至 " + UserService.getUser(this).getTel());
        code = (EditText) findViewById(R.id.forget_code);
        findViewById(R.id.forget_get_code).setOnClickListener(this);
        findViewById(R.id.forget_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new map is built on each click. The token goes into both requests, and only the check
        // request adds "code".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getUser(this).getToken());
        switch (view.getId()) {
            case R.id.forget_get_code: //获取验证码
                DefaultHttpUtils.executePostByStream(this, Constant.GET_VERIFICATION, map, new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        // A null result is treated as a failed connection, not as a server reply.
                        AppUtil.showToast(forgetPassWordActivity.this, result != null ? result.getInfo() : "连接异常");
                    }
                });
                break;
            case R.id.forget_next: //验证验证码
                // Only an empty field is rejected. Spaces alone pass and are sent as the code.
                if (code.getText().toString().isEmpty()) {
                    AppUtil.showToast(this, "请输入验证码");
                    return;
                }
                map.put("code", code.getText().toString());
                DefaultHttpUtils.executePostByStream(this, Constant.CHECK_VERIFICATION, map, new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        if (result != null && "1".equals(result.getResult())) {
                            // commit writes synchronously, so the code is already stored when the
                            // next screen starts.
                            getSharedPreferences(Constant.AUTH_STATE_RESULT, Context.MODE_PRIVATE).edit()
                                    .putString("code", code.getText().toString()).commit();
                            Intent intent = new Intent(forgetPassWordActivity.this, PayPasswordActivity.class);
                            // The title, hint and type "forget" travel as extras to
                            // PayPasswordActivity.
                            intent.putExtra("title", "新支付密码");
                            intent.putExtra("hint", "请输入新支付密码");
                            intent.putExtra("type", "forget");
                            startActivity(intent);
                            // Finishing removes this screen, so pressing back on the next screen
                            // does not return here.
                            finish();
                        } else {
                            AppUtil.showToast(forgetPassWordActivity.this, result != null ? result.getInfo() : "连接异常");
                        }
                    }
                });
                break;
        }
    }
}
