/*
 * Sends a text entry with an on or off mark to the server's coarse-position call once the user
 * confirms. The two buttons pass their clicks to listeners bound to this screen. showConfirmDialog
 * checks the field and asks for confirmation using locationName. submitLocation then sends the
 * entry with locationMode and passes the reply to LocationCallback.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.HashMap;

/**
 * 粗定位
 *
 */
public class VagueLocationActivity extends BaseActivity {

	private EditText addressEdit;
	private Button offButton;
	private Button onButton;

	/**
	 * Both are read only by the dialog and the request below, so they must be set before
	 * showConfirmDialog and submitLocation run.
	 */
	String locationName;
	int locationMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vague_location);
		
		initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void  initViews(){
		titleText.setText(this.getResources().getString(R.string.vague_location_title));
		
		
		addressEdit =(EditText)findViewById(R.id.ed_vague);
		offButton =(Button)findViewById(R.id.btn_vague_off);
		onButton =(Button)findViewById(R.id.btn_vague_on);
		
		offButton.setOnClickListener(new LocationCloseClickListener(this));

		onButton.setOnClickListener(new LocationOpenClickListener(this));
		
	}
	final void showConfirmDialog() {
		// An empty field shows its own hint as the message instead of opening the dialog.
		if("".equals(addressEdit.getText().toString())){
			Toast.makeText(this, addressEdit.getHint().toString(), Toast.LENGTH_SHORT).show();
		}else {
			AlertDialog.Builder confirmDialog =new AlertDialog.Builder(this);
			confirmDialog.setTitle(R.string.vague_location_title);
			confirmDialog.setIcon(android.R.drawable.ic_dialog_info);
			confirmDialog.setMessage("是否"+ locationName +"粗定位？");
			confirmDialog.setPositiveButton(R.string.msg_notify_info_sure, new LocationConfirmListener(this));
			confirmDialog.setNegativeButton(R.string.msg_notify_info_cancle, new LocationCancelListener(this));
			confirmDialog.show();
			
		}
	}
	/** 提交 */
	final void submitLocation() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userid",UserInfoStore.getUserInfo(this).getUserId());
		// The field's text is sent under the phone key.
		paramMap.put("phone", this.addressEdit.getText().toString());

		// The mode is sent as its decimal string, e.g. 1 becomes "1".
		paramMap.put("mark", String.valueOf(locationMode));
		HttpUtil.sendAsync(this, "freight.opCoarsePosition", paramMap,
				new LocationCallback(this));
	}
}
