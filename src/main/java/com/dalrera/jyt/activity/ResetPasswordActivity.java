/*
 * Runs the first step of password recovery. The user enters a phone number and requests an SMS
 * code through "freight.sendMsgByForgot". Then the entered code is checked with
 * "freight.verifyCode". goToResetDetail carries the phone number as the "phone" extra, which
 * ResetPasswordDetailActivity reads in its initViews. As on the register screen, an
 * SmsCodeObserver is registered on the SMS provider from onCreate to onDestroy, and back or home
 * returns to LoginActivity.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

/**
 * 忘记密码界面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneNum;
    EditText verifyCode;
    Button requireVerifyButton;
    private Button resetPasswordButton;
    private ImageView clearPhoneView;
    private SmsCodeObserver smsObserver;
    /**
     * Created at field initialisation so it can be handed to the SmsCodeObserver in onCreate.
     */
    private Handler handler = new ResetPasswordHandler(this);

    /**
     * Starts false; while it stays false, the reset button only shows a toast and never calls
     * verifyCode.
     */
    Boolean codeVerified = false;

    /**
     * 120000 ms at 1000 ms steps, cancelled in onDestroy.
     */
    CountDownTimer countDownTimer = new ResetPasswordCountDownTimer(this, 120000L, 1000L);

    public void initViews() {

        phoneNum = (EditText) findViewById(R.id.edt_phone);
        verifyCode = (EditText) findViewById(R.id.edt_verify);
        requireVerifyButton = (Button) findViewById(R.id.btn_require_verify);
        resetPasswordButton = (Button) findViewById(R.id.btn_reset_pwd);
        clearPhoneView =(ImageView)findViewById(R.id.reset_clear_username);
        titleView.setText(getResources().getString(R.string.btn_forget_password));
        backView.setOnClickListener(new ResetPasswordLoginClickListener(this));
        requireVerifyButton.setOnClickListener(this);
        resetPasswordButton.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
    }

    /**
     * Same empty-then-format checks as registration, but the request button is left enabled here.
     */
    public void requestVerifyCode() {
        String phone = phoneNum.getText().toString();
        if ("".equals(phone)) {
            Toast.makeText(getBaseContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidMobile(phone)) {
            Toast.makeText(getBaseContext(), "输入的手机号码无效，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("phone", phone);
            HttpUtil.sendAsyncSilent(this, "freight.sendMsgByForgot", paramsMap, new ResetPasswordSendCodeCallback(this));
        }
    }

    /**
     * Only the code is checked for emptiness; the phone number is sent as currently typed, without
     * re-validation.
     */
    public void verifyCode() {

        final String phone = phoneNum.getText().toString();
        String code = verifyCode.getText().toString();
        if (AppUtil.isEmpty(code)) {
            AppUtil.showToast(this, "请输入验证码");
            return;
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("code", code);
            HttpUtil.sendAsyncSilent(this, "freight.verifyCode", params, new ResetPasswordVerifyCodeCallback(this));
        }

    }

    /**
     * The "phone" extra is the one ResetPasswordDetailActivity sends with its reset request.
     */
    public void goToResetDetail() {
        Intent intent = new Intent(this, ResetPasswordDetailActivity.class);
        intent.putExtra("phone", phoneNum.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_require_verify:
                requestVerifyCode();
                break;
            case R.id.reset_clear_username:
                phoneNum.setText("");
                break;
            case R.id.btn_reset_pwd:
                // The verify request is gated on codeVerified, not on the code field.
                if (codeVerified) {
                    verifyCode();
                } else {
                    Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        smsObserver = new SmsCodeObserver(this, handler);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
        // Cancelled so countdown ticks stop once the screen is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);       //跳转
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);       //跳转
        startActivity(intent);
        finish();
    }
}
