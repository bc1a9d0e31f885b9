/*
 * Takes a phone number and asks the server to add it to the current user's fleet. onCreate
 * inflates the layout, then initViews wires the OK and cancel buttons to onClick and initData
 * loads the title and the user id. On OK, onClick validates the number and calls joinTeam, which
 * posts an asynchronous request whose reply goes to InviteCarsCallback. showMessageDialog is
 * package-visible, and its confirm button is handled by InviteCarsDialogListener.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;

public class InviteCarsActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText telInput;
	private TextView okView;
	private TextView cancelView;
	/**
	 * Set in initData from UserInfoStore; joinTeam sends it, so it must be loaded before any click
	 * reaches joinTeam.
	 */
	private String userId;
	private String tel;

	/**
	 * Sends "userid" and "tel" to freight.joinTeam; the callback receives this activity and the
	 * same number.
	 */
	private void joinTeam(String tel) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("tel", tel);
		HttpUtil.sendAsync(this, "freight.joinTeam", params,
				new InviteCarsCallback(this, tel));
	}

	final void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_prompt);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.msg_notify_info_sure,
				new InviteCarsDialogListener(this));
		builder.show();
	}

	public void initViews() {
		telInput = (EditText) findViewById(R.id.edt_invite_tel);
		okView = (TextView) findViewById(R.id.layout_editok);
		cancelView = (TextView) findViewById(R.id.layout_editcancel);
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public void initData() {
		titleView.setText(getResources().getString(R.string.myfleet_invite_cars));
		userId = UserInfoStore.getUserInfo(this).getUserId();

	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard first, so it is dismissed whichever button was pressed.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.layout_editok:
			tel = telInput.getText().toString();
			// Empty input only gets a prompt toast; non-empty input must also pass
			// AppUtil.isValidMobile before joinTeam is called.
			if (tel != null && !tel.equals("")) {
				if (!AppUtil.isValidMobile(tel)) {
					// A duration of 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(this, "联系人电话格式不正确", 0).show();
				} else {
					joinTeam(tel);
				}
			} else {
				Toast.makeText(this, "请输入联系人电话", 0).show();
			}
			break;
		case R.id.layout_editcancel:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_cars);
		// setContentView must run before initViews, or findViewById returns null for every view.
		initViews();
		initData();
	}
}
