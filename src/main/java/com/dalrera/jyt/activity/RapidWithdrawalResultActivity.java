/*
 * Shows the outcome screen after a withdrawal or after a payment-password set, reset, forget or
 * auth flow, driven entirely by the launching intent's "type" and "result" extras. A withdrawal
 * sends a refresh broadcast before the views are set up. init then picks the title, message and
 * success or failure icon from the same two extras. The back button either reopens the failed
 * password flow or closes the screen, and after a successful "forget" it also broadcasts a return
 * action.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

public class RapidWithdrawalResultActivity extends BaseActivity {
    private ImageView resultImage;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_withdrawal_result);
        // The refresh broadcast goes out only for the "withdraw" type, so listeners can reload
        // wallet data while this screen opens.
        if (getIntent().getStringExtra("type").equals("withdraw")) {
            Intent intent = new Intent();
            intent.setAction("ybwallet_refresh");
            sendBroadcast(intent);
        }
        init();
    }

    public void init() {
        // A withdrawal gets the quick-withdrawal title; any other type shows "设置成功" only when the
        // result is exactly that string, otherwise "设置失败".
        tvTitle.setText(getIntent().getStringExtra("type").equals("withdraw") ? "快速提现" : (getIntent().getStringExtra("result").equals("设置成功") ? "设置成功" : "设置失败"));
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed set, reset or forget relaunches the matching password screen with the
                // same type and finishes this one, so back leads into a retry instead of the
                // earlier screen.
                if (getIntent().getStringExtra("result").equals("设置失败") && getIntent().getStringExtra("type").equals("set")) {
                    Intent intent = new Intent(RapidWithdrawalResultActivity.this, PayPasswordActivity.class);
                    intent.putExtra("title", "设置支付密码");
                    intent.putExtra("hint", "为了您的资金安全，请设置支付密码");
                    intent.putExtra("type", "set");
                    startActivity(intent);
                    finish();
                } else if (getIntent().getStringExtra("result").equals("设置失败") && getIntent().getStringExtra("type").equals("reset")) {
                    Intent intent = new Intent(RapidWithdrawalResultActivity.this, PayPasswordChangeActivity.class);
                    intent.putExtra("title", "原支付密码");
                    intent.putExtra("hint", "请输入原支付密码");
                    intent.putExtra("type", "reset");
                    startActivity(intent);
                    finish();
                } else if (getIntent().getStringExtra("result").equals("设置失败") && getIntent().getStringExtra("type").equals("forget")) {
                    Intent intent = new Intent(RapidWithdrawalResultActivity.this, PayPasswordActivity.class);
                    intent.putExtra("title", "新支付密码");
                    intent.putExtra("hint", "请输入新支付密码");
                    intent.putExtra("type", "forget");
                    startActivity(intent);
                    finish();
                } else if (getIntent().getStringExtra("result").equals("设置成功") && getIntent().getStringExtra("type").equals("forget")) {
                    Intent intent = new Intent();
                    intent.setAction("return_ybwallet");
                    sendBroadcast(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        resultImage = (ImageView) findViewById(R.id.withdrawal_result_image);
        resultText = (TextView) findViewById(R.id.withdrawal_result_text);
        // substring(2, 4) keeps the last two characters of the four-character result, e.g. "设置成功"
        // gives "成功", which is appended to the flow label.
        if (getIntent().getStringExtra("type").equals("set")) {
            resultText.setText("设置密码" + getIntent().getStringExtra("result").substring(2, 4));
        } else if (getIntent().getStringExtra("type").equals("reset")) {
            resultText.setText("重置密码" + getIntent().getStringExtra("result").substring(2, 4));
        } else if (getIntent().getStringExtra("type").equals("forget")) {
            resultText.setText("找回密码" + getIntent().getStringExtra("result").substring(2, 4));
        } else if (getIntent().getStringExtra("type").equals("auth")) {
            resultText.setText("已收到打款金额");
        } else if (getIntent().getStringExtra("type").equals("withdraw")) {
            resultText.setText(getIntent().getStringExtra("result"));
        }
        // Only the two listed success strings get the success icon; every other result, including
        // other withdrawal messages, gets the failure icon.
        resultImage.setBackgroundResource(getIntent().getStringExtra("result").equals("您提现申请已提交") || getIntent().getStringExtra("result").equals("设置成功") ? R.mipmap.mine_icon_success : R.mipmap.mine_icon_failure);
        // An empty result runs after the branches above and overrides them with the red-packet
        // title and the success icon.
        if (getIntent().getStringExtra("result").equals("")) {
            tvTitle.setText("红包");
            resultImage.setBackgroundResource(R.mipmap.mine_icon_success);
        }
    }

}
