/*
 * Runs the sign-up screen for a new user. Tapping the verify button checks the phone number
 * locally and posts "freight.sendMsgByReg". Tapping register checks the form and posts
 * "freight.regUser" with an MD5 password hash. From onCreate to onDestroy it watches the SMS
 * content provider through SmsCodeObserver, which is handed this activity's Handler. The
 * 120-second countdown timer is cancelled on destroy. Back, toolbar home and the title back view
 * all go to the login flow rather than the previous screen.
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
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.PhoneUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneNum, verifyCode;
    private EditText password, repassword, realName;
    Button verifyButton;
    private Button registerButton;
    private ImageView clearPhoneView;

    /**
     * Built when the field is initialised, so it exists before onCreate passes it to
     * SmsCodeObserver.
     */
    private Handler handler = new RegisterMessageHandler(this);
    private SmsCodeObserver smsObserver;

    /**
     * 120000 ms total at 1000 ms intervals gives 120 ticks; onDestroy cancels it so no tick
     * arrives after the activity is gone.
     */
    CountDownTimer countDownTimer = new RegisterCountDownTimer(this, 120000L, 1000L);

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout;
     * titleView and backView are inherited from BaseActivity.
     */
    public void initViews() {
        phoneNum = (EditText) findViewById(R.id.edt_register_phone);
        realName = (EditText) findViewById(R.id.edt_register_user_code);
        password = (EditText) findViewById(R.id.edt_register_pwd);
        repassword = (EditText) findViewById(R.id.edt_register_repwd);
        verifyCode = (EditText) findViewById(R.id.edt_verify);
        clearPhoneView=(ImageView)findViewById(R.id.register_clear_username);
        verifyButton=(Button)findViewById(R.id.btn_register_verify);
        registerButton=(Button)findViewById(R.id.btn_register);
        titleView.setText(getResources().getString(R.string.register_user));
        backView.setOnClickListener(new RegisterLoginClickListener(this));

        clearPhoneView.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    /**
     * An empty number is reported before the format check, so the two cases get different toasts.
     */
    public void requestVerifyCode() {
        String phone = phoneNum.getText().toString();
        if ("".equals(phone)) {
            Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidMobile(phone)) {
            Toast.makeText(getBaseContext(), "输入的手机号码无效，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before the request goes out so repeated taps do not send duplicate SMS
            // requests; nothing in this method enables it again.
            verifyButton.setEnabled(false);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            HttpUtil.sendAsyncSilent(this, "freight.sendMsgByReg", paramsMap, new RegisterSendCodeResultCallback(this));
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The empty-name and
     * bad-password branches toast directly; the others set errorTips, which is shown at the end.
     * The verification code is sent as typed, with no local check.
     */
    private void submitRegister() {
        String mark = AppUtil.getDeviceUuid(getBaseContext());
        String phone = phoneNum.getText().toString();
        String name = realName.getText().toString();
        String code = verifyCode.getText().toString();
        String pwd = password.getText().toString();
        String repwd = repassword.getText().toString();
        // Install channel read from the manifest meta-data key "InstallChannel".
        String channel = AppUtil.getMetaData(this, "InstallChannel");

        String errorTips = null;
        if ("".equals(phone)) {
            errorTips = "请输入手机号";
        } else if (!AppUtil.isValidMobile(phone)) {
            errorTips = "输入的手机号码无效，请重新输入";
        } else if ("".equals(name)) {
            Toast.makeText(getBaseContext(),"请输入真实名字",Toast.LENGTH_SHORT).show();
            return;
        } else if ("".equals(pwd)) {
            errorTips = "请输入密码";
        } else if(!PhoneUtils.isValidPassword(pwd)){
            Toast.makeText(this,"密码开头不能为下划线，长度为6-16位",Toast.LENGTH_SHORT).show();
        }else if ("".equals(repwd)) {
            errorTips = "请再次输入密码";
        }else if(!pwd.equals(repwd)){
            errorTips = "两次输入的密码不同，请重新输入";
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            // The server takes the phone number under "name" and the real name under "userName".
            paramsMap.put("name", phone);
            paramsMap.put("userName", name);
            paramsMap.put("pwd", AppUtil.md5(pwd));
            paramsMap.put("code", code);
            paramsMap.put("mark", mark);
            paramsMap.put("channel", channel);
            // The hash is computed again for the callback, so it gets the same MD5 string that was
            // sent as "pwd".
            HttpUtil.sendAsync(this, "freight.regUser", paramsMap, new RegisterCallback(this, AppUtil.md5(pwd)));

        }

        // Stays null after a successful send and after the two branches that toast on their own,
        // so only one message is ever shown.
        if (errorTips != null) {
            Toast.makeText(this, errorTips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the user as a Parcelable "user" extra; this activity is not finished here.
     */
    void navigateToMain(UserInfo user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_register_verify:
                requestVerifyCode();
                break;
            case R.id.register_clear_username:
                phoneNum.setText("");
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        smsObserver = new SmsCodeObserver(this, handler);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
        // Stops pending ticks so they do not touch views of a destroyed activity.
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
        // After finishing, the item is still passed to the superclass, so BaseActivity handling
        // also runs.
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
