/*
 * Edits the stored user's address. initViews fills the field from UserInfoStore, and submitAddress
 * sends "userid" and "addr" to "freight.editUser" through HttpUtil.sendAsyncSilent, with
 * AddressUpdateResponseHandler handling the reply. onCreate sets the application context before
 * initViews because the user lookup goes through it.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;

// 修改认证地址
public class ModifyAddrActivity extends BaseActivity {

	private Button confirmButton;
	private Button cancelButton;
	Context context;
	EditText addrEdit;
	String address;
	UserInfo user;

	/**
	 * The text is read when this is called, not when the screen opens; the clicked view is handed
	 * on to the response handler.
	 */
	final void submitAddress(View vv) {
		HashMap<String,String> requestParam = new HashMap<String, String>();
		// 修改某一个的参数
		requestParam.put("userid", user.getUserId());
		requestParam.put("addr", addrEdit.getText().toString());
		HttpUtil.sendAsyncSilent(context, "freight.editUser", requestParam, new AddressUpdateResponseHandler(this, vv));
	}

	private void initViews() {
		addrEdit = (EditText) findViewById(R.id.edt_realname);
		confirmButton = (Button) findViewById(R.id.btn_edtrealname_sure);
		cancelButton = (Button) findViewById(R.id.btn_realname_cancel);
		// Uses context, which is null until onCreate assigns it, so this must not run earlier.
		user = UserInfoStore.getUserInfo(context);
		address = user.getAddress();
		addrEdit.setText(address);

		titleView.setText(getResources().getString(R.string.real_name_edit));
		addrEdit.setHint(getResources().getString(R.string.hint_card_addr));
		confirmButton.setOnClickListener(new AddressSaveClickListener(this));
		cancelButton.setOnClickListener(new AddressBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_realname);
		context = getApplicationContext();
		initViews();
	}

}
