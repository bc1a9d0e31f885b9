/*
 * Shows the string extras company, contact and city in three text views under the title 企业信息, with
 * the back control made visible; nothing is fetched, and a missing extra leaves its view empty.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

/**
 * 企业信息: the company of a waybill, as the waybill's page hands it over (name, contact, city).
 */
public class Enterprise_Information_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_information);
		titleText.setText("企业信息");
		// backView comes from BaseActivity and is shown explicitly on this page.
		backView.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.enterprise_tv_name)).setText(getIntent().getStringExtra("company"));
		((TextView) findViewById(R.id.enterprise_tv_contact)).setText(getIntent().getStringExtra("contact"));
		((TextView) findViewById(R.id.enterprise_tv_city)).setText(getIntent().getStringExtra("city"));
	}
}
