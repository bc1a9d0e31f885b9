/*
 * Runs the first step of the payment password flow, reusing one layout with the title and hint
 * taken from intent extras. Digits are shown in six boxes and masked after 200 ms, the same way as
 * in the re-entry screen. When six characters are in and the type is "reset", the entry is checked
 * on the server as the old password, and on success PayPasswordActivity opens with it as
 * "oldPayPassword". For any other type, the plain entry goes back to the caller through
 * setResult(4001) with a "result_value" extra, and the screen finishes. onResume empties the
 * input, so coming back to this screen shows blank boxes.
 */
package com.dalrera.jyt.activity;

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

public class PayPasswordChangeActivity extends BaseActivity {

    private EditText payPassword;
    private TextView textViewHint, textViewFirst, textViewSecond,
            textViewThird, textViewFour, textViewFive, textViewSix;
    private String passWordSalt = "YOUR_PASSWORD_SALT";

    private List<TextView> textViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This loop only clears boxes past the current length. The setText("") after it fires the
        // watcher at length 0, and the watcher's trailing loop then clears all six boxes.
        for (int i = payPassword.getText().toString().length(); i < 6; i++) {
            textViewList.get(i).setText("");
        }
        payPassword.setText("");
    }

    protected void init() {
        // Title and hint come from the launching intent, because this screen serves more than one
        // step; PayPasswordAgainActivity, for example, opens it to enter the old password again.
        tvTitle.setText(getIntent().getStringExtra("title"));

        textViewHint = (TextView) findViewById(R.id.textView_hint);
        textViewHint.setText(getIntent().getStringExtra("hint"));
        payPassword = (EditText) findViewById(R.id.pay_password);
        textViewFirst = (TextView) findViewById(R.id.textview_first);
        textViewSecond = (TextView) findViewById(R.id.textview_second);
        textViewThird = (TextView) findViewById(R.id.textview_third);
        textViewFour = (TextView) findViewById(R.id.textview_four);
        textViewFive = (TextView) findViewById(R.id.textview_five);
        textViewSix = (TextView) findViewById(R.id.textview_six);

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

                for (int i = payPassword.getText().toString().length(); i < 6; i++) {
                    textViewList.get(i).setText("");
                }

                // A full entry branches on type; shorter input only updates the boxes.
                if (payPassword.getText().toString().length() == 6) {
                    if (getIntent().getStringExtra("type").equals("reset")) {
                        checkPayPassword();
                    } else {
                        // Callers that are not resetting get the plain digits, not the encoded
                        // form, and must check for result code 4001 to read "result_value".
                        Intent intent = new Intent();
                        intent.putExtra("result_value", payPassword.getText().toString());
                        setResult(4001, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Sends the entered password, encoded with the salt, as the old password for validation. On a
     * result of "1" it passes the plain digits and the type to the next entry screen, where
     * resetPayPassword encodes them again. The success toast is shown after finish() and uses this
     * activity as its context.
     */
    private void checkPayPassword() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("old_payment_pwd", Utils.encode(payPassword.getText().toString(), passWordSalt));
        map.put("token", UserService.getUser(this).getToken());
        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.password.old.validate", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        Intent intent = new Intent(PayPasswordChangeActivity.this, PayPasswordActivity.class);
                        intent.putExtra("oldPayPassword", payPassword.getText().toString());
                        intent.putExtra("type", getIntent().getStringExtra("type"));
                        intent.putExtra("title", "新支付密码");
                        intent.putExtra("hint", "为了您的资金安全，请设置支付密码");
                        startActivity(intent);
                        finish();
                        AppUtil.showToast(PayPasswordChangeActivity.this, result.getInfo());
                    } else {
                        // On rejection, the input and all six boxes are cleared after 200 ms so
                        // the user can try again. A null result only shows a toast and leaves the
                        // entry in place.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payPassword.setText("");
                                for (int i=0;i<6;i++){
                                    textViewList.get(i).setText("");
                                }
                            }
                        },200);
                        AppUtil.showToast(PayPasswordChangeActivity.this, result.getInfo());
                    }
                } else {
                    AppUtil.showToast(PayPasswordChangeActivity.this, "连接异常");
                }
            }
        });
    }
}
