/*
 * Collects a six-character payment password in one EditText and mirrors it into six TextView
 * cells. After each change, each newly filled cell shows its character and switches to a dot after
 * 200 ms, and cells past the text length are cleared. When the sixth character arrives, the
 * password, the type extra and, for type "reset", the old password go to PayPasswordAgainActivity
 * for the repeat entry, and this screen finishes. Title and hint text come from intent extras.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 支付密码设置
 */
public class PayPasswordActivity extends BaseActivity {
    private EditText payPassword;
    private TextView textViewFirst, textViewSecond, textViewThird,
            textViewFour, textViewFive, textViewSix;
    private TextView textViewHint;
    /**
     * Cells in display order; index i mirrors character i of the password.
     */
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
    	// Clears cells from the current length up to six, then empties the field; that setText
    	// also fires afterTextChanged with length 0, which clears every cell.
    	for(int i = payPassword.getText().toString().length(); i < 6; i++){
    		textViewList.get(i).setText("");
    	}
		payPassword.setText("");
    }
    
    protected void init() {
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
        textViewList = new ArrayList<TextView>();
        textViewList.add(textViewFirst);
        textViewList.add(textViewSecond);
        textViewList.add(textViewThird);
        textViewList.add(textViewFour);
        textViewList.add(textViewFive);
        textViewList.add(textViewSix);
        payPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				for(int i = 0; i < payPassword.getText().toString().length(); i++){
					// Cells already showing a dot are skipped, so only a newly typed character is
					// shown and scheduled for its own dot.
					if(!textViewList.get(i).getText().toString().equals("●")){
						textViewList.get(i).setText(payPassword.getText().toString().substring(i, i+1));
						final int finalI = i;
						// A new Handler on the UI thread for each character, so every cell gets
						// its own 200 ms delay.
						Handler handler = new Handler();
						// 短暂显示输入的字符后替换为圆点
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								textViewList.get(finalI).setText("●");
							}
						}, 200);						
					}
				}
				// Blanks cells past the current length, e.g. deleting from 4 characters to 3
				// blanks cells 3 to 5.
				for(int i = payPassword.getText().toString().length(); i < 6; i++){
					textViewList.get(i).setText("");
				}
				if(payPassword.getText().toString().length() == 6){
					Intent intent = new Intent(PayPasswordActivity.this,
                            PayPasswordAgainActivity.class);
                    intent.putExtra("payPassword", payPassword.getText().toString());
                    intent.putExtra("title", "重复支付密码");
                    intent.putExtra("hint", "重复支付密码");
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    // Only the reset flow forwards the old password to the repeat screen.
                    if(getIntent().getStringExtra("type").equals("reset")){
                    	intent.putExtra("oldPayPassword", getIntent().getStringExtra("oldPayPassword"));
                    }
                    startActivity(intent);
                    // Finishing here means back from the repeat screen does not return to this
                    // one.
                    finish();
				}
			}
		});
    }
}
