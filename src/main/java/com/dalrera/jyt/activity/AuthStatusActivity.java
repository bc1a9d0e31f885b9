/*
 * Shows a shipper's verification result after registration. On create it registers for the
 * "refresh_auth_result" broadcast, wires the views and title bar, then posts a request for the
 * user's verification record. The callback stores shipper_status, auth_remark and first_auth in
 * fields, and authStatus() turns them into the image, text and button visibility. The same request
 * is sent again on every onResume and on each refresh broadcast, so the screen follows status
 * changes made elsewhere. Leaving through back or the return icon either keeps the saved user
 * (type "main") or cuts it down to the phone number and opens login.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户注册成功后认证结果
 */
public class AuthStatusActivity extends BaseActivity implements OnClickListener{

    private ImageView resultImage;
    private TextView resultText;
    private TextView resultAuthentication;
    private TextView resultFinsh;
    //认证状态
    private String authStatus = "";
    //认证信息有误原因
    private String reason = "";
    /**
     * Raw first_auth value from the server; while pending, only "0" or "1" let the finish button
     * show.
     */
    private String isFirstAuth = "";
    /**
     * Intent extra "type"; "main" keeps the saved user when leaving, and any other value,
     * including null, clears it and opens login.
     */
    private String type = "";
	/**
	 * Intent extra "tuichu"; only "Y" makes the settings icon in the title bar visible.
	 */
	private String out;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so refresh broadcasts are handled for
	 * the whole life of the activity.
	 */
	private BroadcastReceiver broadcastReceiver_refresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_status);
        // Read before init() because register() uses it to decide the settings icon visibility.
        out = getIntent().getStringExtra("tuichu");
		broadcastReceiver_refresh=new  MBroadCastReceiver();
		IntentFilter filter_refresh=new IntentFilter("refresh_auth_result");
		registerReceiver(broadcastReceiver_refresh, filter_refresh);
        init();
        }
    private void init() {
        resultImage = (ImageView) findViewById(R.id.result_image);
        resultText = (TextView) findViewById(R.id.result_text);
        resultAuthentication = (TextView) findViewById(R.id.result_authentication);
        resultFinsh = (TextView) findViewById(R.id.result_finsh);
        resultAuthentication.setOnClickListener(this);
        resultFinsh.setOnClickListener(this);
        getResources().getStringArray(R.array.car_type_item);
        // The right title text is only shown for status N, where authStatus() labels it as contact
        // service; a click opens the call popup with a single name and number entry.
        tvRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String phone = "4000000000";

				List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
				Map<String, String> maptel = new HashMap<String, String>();
				maptel.put("name", "客服电话");
				maptel.put("tel", phone+"");
				listData.add(maptel);
				CallPopupView.callPopup(AuthStatusActivity.this, listData);
			}
		});
		register();
    }
    
	private void register() {
		tvTitle.setText(getResources().getString(R.string.auth_status));
		if(out!=null&&out.equals("Y")) {
			ivRight.setVisibility(View.VISIBLE);
		}else {
			ivRight.setVisibility(View.GONE);
		}
		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AuthStatusActivity.this,SettingActivity.class));
			}
		});
		// Read here, before any click can happen, because both the return icon and the back key
		// depend on it.
		type = getIntent().getStringExtra("type");
		ivReturn.setVisibility(View.GONE);
		ivReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"main".equals(type)) {
					clearAuthInfo();
					startActivity(new Intent(AuthStatusActivity.this, LoginActivity.class));
				}
                finish();
            }
		});
		getUserAuth(UserService.getUser(this).getUserId());
	}
    private void getUserAuth(String userId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", userId);
        map.put("token", UserService.getUser(AuthStatusActivity.this).getToken());
        DefaultHttpUtils.executePostByStream(AuthStatusActivity.this,
                "yunba.shipper.v1.user.auth.get",
                map, new ICallBack() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void execute(HttpResult result) {
                        // A null result shows a connection toast. A result other than "1", or a
                        // null map, leaves the fields and the screen unchanged.
                        if (null != result) {
                            if ("1".equals(result.getResult())) {
                                Map<String, String> resultMap = (Map<String, String>) result.getRsObj();
                                if (resultMap != null) {
                                    authStatus = MapValueUtil.getString(resultMap, "shipper_status");
                                    reason = MapValueUtil.getString(resultMap, "auth_remark");
                                    isFirstAuth = MapValueUtil.getString(resultMap, "first_auth");
                                    // Fields are set first because authStatus() reads them instead
                                    // of taking arguments.
                                    authStatus();
                                }
                            }
                        } else {
                        	AppUtil.showToast(AuthStatusActivity.this, "连接异常");
                        }

                    }
                }
        );

    }
    /**
     * 货主认证状态：N不通过 D待审核 Y通过
     */
    @SuppressWarnings("deprecation")
	private void authStatus() {
        // Each call starts from the success image. A status other than D, Y or N leaves only that
        // image showing and changes no text or buttons.
        ivReturn.setVisibility(View.GONE);
        resultImage.setVisibility(View.VISIBLE);
        resultImage.setImageDrawable(this.getResources().getDrawable(R.mipmap.mine_icon_success));
        if ("D".equals(authStatus)) {
            resultText.setText("*您的信息已提交*\n\n速达客服人员将在2小时（节假日中顺延）完成审核，请留意短信通知！");
            // For example, first_auth "1" shows the finish button, while "2" or an empty value
            // hides it.
            if ("0".equals(isFirstAuth) || "1".equals(isFirstAuth)) {
                resultFinsh.setVisibility(View.VISIBLE);
            } else {
                resultFinsh.setVisibility(View.GONE);
            }
               
            resultAuthentication.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        } else if ("Y".equals(authStatus)) {
            resultImage.setVisibility(View.VISIBLE);
            resultImage.setImageDrawable(this.getResources().getDrawable(R.mipmap.mine_icon_success));
            // Records approval in a private preferences file, keyed by the user's phone number
            // with the value "Y".
            SharedPreferences sp = getSharedPreferences("shipper.auth.state", Context.MODE_PRIVATE);
        	SharedPreferences.Editor editor = sp.edit();
        	editor.putString(UserService.getUser(this).getUserCall(), "Y");
        	editor.commit();
            resultText.setText("您的信息已经通过审核！\n\n速达将保障您的个人信息与交易安全");
            resultFinsh.setVisibility(View.VISIBLE);
            resultAuthentication.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);

        } else if ("N".equals(authStatus)) {
            resultImage.setVisibility(View.VISIBLE);
            resultImage.setImageDrawable(this.getResources().getDrawable(R.mipmap.mine_icon_failure));
            // The rejection text is the auth_remark value exactly as the server sent it.
            resultText.setText(reason);
            resultFinsh.setVisibility(View.GONE);
            resultAuthentication.setVisibility(View.VISIBLE);
            ivReturn.setVisibility(View.GONE);
			// For a rejected user the right title text is turned into the contact-service action,
			// whose click handler is set in init().
			tvRight.setText("联系客服");
			tvRight.setTextColor(getResources().getColor(R.color.white));
            tvRight.setVisibility(View.VISIBLE);
        }

    }
  
	/**
	 * 清空保存的认证的信息
	 */
	private void clearAuthInfo() {
		String tel = UserService.getUser(this).getUserCall();
		// The new UserInfo carries only the phone number, so saving it replaces the stored id,
		// token and other fields.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserCall(tel);
		UserService.saveUserInfo(this, userInfo);
	}

    @Override
    public void onClick(View view) {
    	 // Stays null for any other view id, so such clicks neither open a screen nor finish this
    	 // one.
    	 Intent intent = null;
        switch (view.getId()) {
            case R.id.result_authentication:
                intent = new Intent(AuthStatusActivity.this, RealNameAuthActivity.class);
                // Tags the launch with lastActivity set to "authState".
                intent.putExtra("lastActivity", "authState");
               break;
            case R.id.result_finsh:
                intent = new Intent(AuthStatusActivity.this, MainActivity.class);
                break;
        }
        if (null != intent) {
            startActivity(intent);
            // This screen is closed after either button, so the next screen replaces it.
            finish();
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back follows the same rule as the return icon: unless type is "main", the saved user is
		 // cleared and login is opened before this screen finishes.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if (!"main".equals(type)) {
				 clearAuthInfo();
				 startActivity(new Intent(AuthStatusActivity.this, LoginActivity.class));
			 }
	         finish();
	         return false;
		 }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first start, when register() has
		// already sent the same request.
		getUserAuth(UserService.getUser(this).getUserId());
	}
	
	  @Override
		protected void onDestroy() {
			super.onDestroy();
			if (broadcastReceiver_refresh != null) {
				unregisterReceiver(broadcastReceiver_refresh);
			}
		}
	  /**
	   * Reacts only to the refresh_auth_result action, by repeating the status query for the
	   * stored user.
	   */
	  public class MBroadCastReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("refresh_auth_result".equals(action)) {
					getUserAuth(UserService.getUser(AuthStatusActivity.this).getUserId());
				}
			}
		
	}
}
