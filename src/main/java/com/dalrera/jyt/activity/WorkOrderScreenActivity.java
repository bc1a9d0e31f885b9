/*
 * Filter screen for work orders: the user picks a status from a spinner and may type a member
 * name, and the confirm button broadcasts both as a search and closes. The spinner shows a
 * placeholder entry followed by the work_order_status array, and the chosen text is mapped back to
 * its index in that array as the status code. The same extras go out under two actions,
 * myOrderSearch and myOrderFinishSearch.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyTeamAdapter;
import com.dalrera.jyt.base.BaseActivity;

import java.util.ArrayList;

public class WorkOrderScreenActivity extends BaseActivity implements View.OnClickListener{
	private Spinner statusSpinner;	
	private EditText memberNameEdit;
	private TextView sureButton;
	private ArrayList<String> statusList;
	private String[] statusValues;
	private String selectedStatusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_screen);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews() {
		statusSpinner = (Spinner)findViewById(R.id.work_order_screen_status);
		memberNameEdit = (EditText)findViewById(R.id.work_order_screen_member_name);
		sureButton = (TextView)findViewById(R.id.work_order_screen_btn_sure);
		statusList = new ArrayList<String>();
	}
	
	private void initData() {
		titleView.setText(getResources().getString(R.string.order_screen));
		sureButton.setOnClickListener(this);
		// The placeholder sits at spinner position 0, so array entry i shows at position i+1; the
		// code is found later by matching text, not by position.
		statusList.add("未选择");
		statusValues = getResources().getStringArray(R.array.work_order_status);
		for(int i = 0; i < statusValues.length; i++)
			statusList.add(statusValues[i]);
		MyTeamAdapter adapter = new MyTeamAdapter(WorkOrderScreenActivity.this, statusList);
		statusSpinner.setAdapter(adapter);
	}
	
	/**
	 * 返回键按下
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.work_order_screen_btn_sure:
				String status = "";
				if (statusSpinner.getSelectedItem() == null)
					status = "";
				else
					status = statusSpinner.getSelectedItem().toString();
				// Choosing the placeholder sends an empty status code; otherwise the code is the
				// array index as a string, for example the third entry gives 2.
				if("未选择".equals(status)){
					selectedStatusCode = "";
				}else{
					// If two entries had the same text, the loop keeps the last matching index.
					for(int i = 0; i < statusValues.length; i++) {
						if(status.equals(statusValues[i])){
							selectedStatusCode = String.valueOf(i);
						}
					}
				}
				Intent intent = new Intent("myOrderSearch");
				intent.putExtra("orderStatus", selectedStatusCode);
				intent.putExtra("orderName", memberNameEdit.getText().toString());
				sendBroadcast(intent);
				Intent intent3 = new Intent("myOrderFinishSearch");
				intent3.putExtra("orderStatus", selectedStatusCode);
				intent3.putExtra("orderName", memberNameEdit.getText().toString());
				sendBroadcast(intent3);
				finish();
				break;
		}
	}
}
