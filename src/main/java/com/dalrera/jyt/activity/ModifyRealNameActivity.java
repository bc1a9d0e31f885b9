/*
 * Edits the stored user's real name. initViews fills the field from UserInfoStore, and submitName
 * sends "userid" and "name" to "freight.editUser" through HttpUtil.sendAsyncSilent, with
 * ModifyRealNameCallback handling the reply. It reuses the alter_realname layout and ids that the
 * address screen also uses, and onCreate sets the application context before initViews reads the
 * user through it.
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

// 修改认证姓名
public class ModifyRealNameActivity extends BaseActivity {

	private Button confirmButton;
	private Button cancelButton;
	Context context;
	EditText nameEdit;
	String name;
	UserInfo user;

	/**
	 * The name is read from the field at submit time; the clicked view is passed on to the
	 * callback.
	 */
	final void submitName(View vv) {
		HashMap<String, String> requestParam = new HashMap<String, String>();
		// 修改某一个的参数
		requestParam.put("userid", user.getUserId());
		requestParam.put("name", nameEdit.getText().toString());
		HttpUtil.sendAsyncSilent(context, "freight.editUser", requestParam,
				new ModifyRealNameCallback(this, vv));
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.edt_realname);
		confirmButton = (Button) findViewById(R.id.btn_edtrealname_sure);
		cancelButton = (Button) findViewById(R.id.btn_realname_cancel);
		// Depends on context having been set in onCreate; if it has not, the lookup gets null.
		user = UserInfoStore.getUserInfo(context);
		name = user.getRealName();
		nameEdit.setText(name);

		titleView.setText(getResources().getString(R.string.real_name_edit));
		confirmButton.setOnClickListener(new RealNameCheckClickListener(this));
		cancelButton.setOnClickListener(new RealNameBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_realname);
		context = getApplicationContext();
		initViews();
	}

}
