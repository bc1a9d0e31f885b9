/*
 * Runs the second step of setting a six-digit payment password, where the user types the password
 * again. Each typed digit appears in one of six boxes and is masked with a dot after 200 ms. Once
 * six characters are in, the entry is compared with the "payPassword" intent extra. On a match,
 * the "type" extra chooses one of three server calls, and each call encodes the password with the
 * salt and then opens RapidWithdrawalResultActivity with "result" and "type" extras. On a mismatch
 * it shows a toast, restarts the flow at the screen that matches the type, and finishes itself.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayPasswordAgainActivity extends BaseActivity {

    /**
     * Hidden input that holds the real digits; the six text views only mirror its contents.
     */
    private EditText payPassword;
    private TextView textViewHint, textViewFirst, textViewSecond,
            textViewThird, textViewFour, textViewFive, textViewSix;
    /**
     * Salt given to Utils.encode for every password sent to the server, the new one and the old
     * one alike.
     */
    private String passWordSalt = "YOUR_PASSWORD_SALT";

    private List<TextView> textViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        init();
    }

    protected void init() {

        tvTitle.setText("重复支付密码");

        textViewHint = (TextView) findViewById(R.id.textView_hint);
        textViewHint.setText("重复支付密码");

        payPassword = (EditText) findViewById(R.id.pay_password);
        textViewFirst = (TextView) findViewById(R.id.textview_first);
        textViewSecond = (TextView) findViewById(R.id.textview_second);
        textViewThird = (TextView) findViewById(R.id.textview_third);
        textViewFour = (TextView) findViewById(R.id.textview_four);
        textViewFive = (TextView) findViewById(R.id.textview_five);
        textViewSix = (TextView) findViewById(R.id.textview_six);

        // List order must match character positions, because afterTextChanged looks up box i for
        // character i; with six entries, the input has to stay at six characters or fewer.
        textViewList = new ArrayList<>();
        textViewList.add(textViewFirst);
        textViewList.add(textViewSecond);
        textViewList.add(textViewThird);
        textViewList.add(textViewFour);
        textViewList.add(textViewFive);
        textViewList.add(textViewSix);

        payPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Show each newly typed digit briefly, then mask it
                for (int i = 0; i < payPassword.getText().toString().length(); i++) {
                    if (!textViewList.get(i).getText().toString().equals("●")) {
                        textViewList.get(i).setText(payPassword.getText().toString().substring(i, i + 1));
                        final int finalI = i;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textViewList.get(finalI).setText("●");
                            }
                        }, 200);
                    }
                }

                // Empties the boxes past the current length, which is how deletions show on
                // screen: going from 4 to 3 characters clears box 3, and length 0 clears all six.
                for (int i = payPassword.getText().toString().length(); i < 6; i++) {
                    textViewList.get(i).setText("");
                }

                // Only a full six-character entry is checked; shorter input just updates the
                // boxes.
                if (payPassword.getText().toString().length() == 6) {
                    // The first entry comes in as the "payPassword" extra from the previous screen
                    // and is compared by plain string equality.
                    if (payPassword.getText().toString().equals(getIntent().getStringExtra("payPassword"))) {
                        // The type extra picks the server action. A matching entry with any type
                        // other than these three makes no call and stays on this screen.
                        if (getIntent().getStringExtra("type").equals("reset")) {
                            resetPayPassword("yunba.shipper.v1.wallet.password.update");
                        } else if (getIntent().getStringExtra("type").equals("set")) {
                            setPayPassword("yunba.shipper.v1.account.password.add");
                        } else if (getIntent().getStringExtra("type").equals("forget")) {
                            forgetUserPWD();
                        }
                    } else {
                        AppUtil.showToast(PayPasswordAgainActivity.this, "两次输入的密码不一致，请重新输入");
                        // On a mismatch, "reset" returns to entering the old password, while "set"
                        // and every other type return to PayPasswordActivity with their own title
                        // and hint. The type extra is passed on so the restarted flow keeps its
                        // mode.
                        Intent intent = null;
                        if (getIntent().getStringExtra("type").equals("reset")) {
                            intent = new Intent(PayPasswordAgainActivity.this, PayPasswordChangeActivity.class);
                            intent.putExtra("title", "原支付密码");
                            intent.putExtra("hint", "请输入原支付密码");
                        } else if (getIntent().getStringExtra("type").equals("set")) {
                            intent = new Intent(PayPasswordAgainActivity.this, PayPasswordActivity.class);
                            intent.putExtra("title", "设置支付密码");
                            intent.putExtra("hint", "为了您的资金安全，请设置支付密码");
                        } else {
                            intent = new Intent(PayPasswordAgainActivity.this, PayPasswordActivity.class);
                            intent.putExtra("title", "新支付密码");
                            intent.putExtra("hint", "请输入新支付密码");
                        }
                        intent.putExtra("type", getIntent().getStringExtra("type"));
                        if (intent != null) {
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the encoded new password and the user's token to the given action. The callback opens
     * the result screen and finishes on every outcome, and only a result of "1" is reported as
     * success; the server's info text is shown as a toast.
     */
    private void setPayPassword(String action) {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("payment_pwd", Utils.encode(payPassword.getText().toString(), passWordSalt));
        map.put("token", UserService.getUser(this).getToken());
        DefaultHttpUtils.executePostByStream(this, action, map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                Intent intent = new Intent(PayPasswordAgainActivity.this, RapidWithdrawalResultActivity.class);
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        intent.putExtra("result", "设置成功");
                    } else {
                        intent.putExtra("result", "设置失败");
                    }
                    AppUtil.showToast(PayPasswordAgainActivity.this, result.getInfo());
                } else {
                    AppUtil.showToast(PayPasswordAgainActivity.this, "连接异常");
                    intent.putExtra("result", "设置失败");
                }
                intent.putExtra("type", "set");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Works like setPayPassword, but also sends the old password taken from the "oldPayPassword"
     * extra, which PayPasswordChangeActivity adds after the server has accepted it. Both passwords
     * are encoded with the same salt.
     */
    private void resetPayPassword(String action) {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("new_payment_pwd", Utils.encode(payPassword.getText().toString(), passWordSalt));
        map.put("old_payment_pwd", Utils.encode(getIntent().getStringExtra("oldPayPassword"), passWordSalt));
        map.put("token", UserService.getUser(this).getToken());
        DefaultHttpUtils.executePostByStream(this, action, map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                Intent intent = new Intent(PayPasswordAgainActivity.this, RapidWithdrawalResultActivity.class);
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        intent.putExtra("result", "设置成功");
                    } else {
                        intent.putExtra("result", "设置失败");
                    }
                    AppUtil.showToast(PayPasswordAgainActivity.this, result.getInfo());
                } else {
                    AppUtil.showToast(PayPasswordAgainActivity.this, "连接异常");
                    intent.putExtra("result", "设置失败");
                }
                intent.putExtra("type", "reset");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Used for a forgotten password, so no old password is sent. Instead it sends the "code" value
     * read from the private "shipper.auth.state" preferences, or getString's default when none is
     * stored, to a fixed reset action.
     */
    private void forgetUserPWD() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getUser(this).getToken());
        map.put("code", getSharedPreferences("shipper.auth.state",
                Context.MODE_PRIVATE).getString("code", ""));
        map.put("payment_pwd", Utils.encode(payPassword.getText().toString(), passWordSalt));
        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.password.reset", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                // The result screen opens whatever the outcome; a null result is treated as a
                // connection error and marked as failed.
                Intent intent = new Intent(PayPasswordAgainActivity.this, RapidWithdrawalResultActivity.class);

                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        intent.putExtra("result", "设置成功");
                    } else {
                        intent.putExtra("result", "设置失败");
                    }
                    AppUtil.showToast(PayPasswordAgainActivity.this, result.getInfo());
                } else {
                    AppUtil.showToast(PayPasswordAgainActivity.this, "连接异常");
                    intent.putExtra("result", "设置失败");
                }
                intent.putExtra("type", "forget");
                startActivity(intent);
                finish();
            }
        });
    }
}
