/*
 * Lets the signed-in user add a user by phone number and name. onCreate inflates the form and
 * wires the save and return buttons, and a save click runs submitCreateUser, which checks the
 * phone before anything is sent. A failed check shows a modal error dialog. A valid form is posted
 * asynchronously to the freight.createUser service, and CreateUserCallback handles the reply.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

public class CreateUserActivity extends BaseActivity implements View.OnClickListener{
	private EditText phoneEdit;
	private EditText nameEdit;
	private String phone;
	private String userName;
	private String userId;
	private LinearLayout saveButton;
	private LinearLayout returnButton;
	
	/**
	 * Package-private, so other classes in this package can raise the same error dialog; the
	 * confirm button is handled by CreateUserDialogListener.
	 */
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_error);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.btn_confirm, new CreateUserDialogListener(this));
		builder.show();
	}
	private void initViews() {
		phoneEdit = (EditText)findViewById(R.id.create_user_et_tel);
		nameEdit = (EditText)findViewById(R.id.create_user_et_name);
		saveButton = (LinearLayout)findViewById(R.id.create_user_ll_save);
		returnButton = (LinearLayout)findViewById(R.id.create_user_ll_return);
		saveButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_user);
		initViews();
	}
	public void submitCreateUser() {
		titleView.setText(getResources().getString(R.string.my_crate_user));
		phone = phoneEdit.getText().toString();
		userName = nameEdit.getText().toString();
		// The creator's own id comes from the stored login info and is sent as userid next to the
		// new user's fields.
		userId = UserInfoStore.getUserInfo(this).getUserId();
		// An empty phone is rejected first, so isValidMobile only sees non-empty text; the name is
		// never checked and may be sent as an empty string.
		if("".equals(phone) || null == phone) {
			showErrorDialog("电话不能为空");
		} else if(!AppUtil.isValidMobile(phone)) {
			showErrorDialog("电话格式不正确");
		}
		else {
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);
			params.put("phone", phone);
			params.put("userName", userName);
			// The request runs asynchronously, so this method returns at once and the outcome is
			// handled in CreateUserCallback, which gets this activity.
			HttpUtil.sendAsync(this, "freight.createUser", params, new CreateUserCallback(this));
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.create_user_ll_save:
			submitCreateUser();
			break;

		case R.id.create_user_ll_return:
			finish();
			break;	
		default:
			break;
		}
		
	}	
	

}
