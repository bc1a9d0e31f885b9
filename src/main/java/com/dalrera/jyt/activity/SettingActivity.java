/*
 * Settings screen with two modes chosen by the "title" extra. One mode is the general settings
 * page with the app version and a logout row; the other is a payment-password menu with change and
 * forget rows. A receiver for the "return_ybwallet" action is registered in onCreate, so a
 * finished forget-password flow can close this screen, and it is unregistered in onDestroy. The
 * title is written to tvTitle first and then read back in init to decide how the two rows are
 * wired.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.view.BasePopupView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout versonLayout;
    private RelativeLayout exitLogin;
    private TextView verson;
    private TextView firstLyout;
    private TextView secondLayout;
    private static final String USER_TAG = "user_info";
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);
        broadcastReceiver = new MBroadCastReceiver();
        IntentFilter filter = new IntentFilter(
                "return_ybwallet");
        // Registered before the views are set up; onDestroy unregisters it.
        registerReceiver(broadcastReceiver, filter);
        tvTitle.setText(getIntent().getStringExtra("title"));
        verson = (TextView) findViewById(R.id.current_verson);
        versonLayout = (RelativeLayout) findViewById(R.id.first_layout);
        //读取应用版本号
        PackageManager packageManager = this.getPackageManager();
        // Stays empty if the package lookup throws, and the version label then shows nothing.
        String versiontext = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String version = packInfo.versionName;
            versiontext = "V" + version;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        verson.setText(versiontext);
        init(tvTitle.getText().toString());
    }

    //init views
    private void init(String title) {
        // Settings mode turns the second row into a centred red logout entry; the first row only
        // shows the version and gets no click listener here.
        if (title.equals("设置")) {
            TextView tv_exit = (TextView) findViewById(R.id.second_layout_text);
            tv_exit.setGravity(Gravity.CENTER_HORIZONTAL);
            tv_exit.setTextColor(getResources().getColor(R.color.red_f74a4a));
            exitLogin = (RelativeLayout) findViewById(R.id.exit_login);
            exitLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logout steps run only from the popup's confirm callback; cancelling does
                    // nothing.
                    BasePopupView authPopView = new BasePopupView(SettingActivity.this, "确认退出运吧·货主版", "确定", "取消");
                    authPopView.showPopupWindow(new BasePopupView.ISureListener() {
                        @Override
                        public void sureListener() {
                            // Auth data is cleared before LoginActivity starts, and this screen
                            // finishes so back does not return to it.
                            clearAuthInfo();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, "second");
                }
            });
        } else {
            // Password-menu mode routes both rows to this activity's onClick, hides the version
            // text, relabels the rows as change and forget, shows their arrows and hides the
            // divider.
            exitLogin = (RelativeLayout) findViewById(R.id.exit_login);
            verson.setVisibility(View.GONE);
            firstLyout = (TextView) findViewById(R.id.first_layout_text);
            secondLayout = (TextView) findViewById(R.id.second_layout_text);
            versonLayout.setOnClickListener(this);
            exitLogin.setOnClickListener(this);


            ImageView cellBackFirst = (ImageView) findViewById(R.id.cell_back_first);
            ImageView cellBackSecond = (ImageView) findViewById(R.id.cell_back_second);
            firstLyout.setText("修改支付密码");
            secondLayout.setText("忘记支付密码");
            cellBackFirst.setVisibility(View.VISIBLE);
            cellBackSecond.setVisibility(View.VISIBLE);
            View grey_line = (View) findViewById(R.id.grey_line);
            grey_line.setVisibility(View.GONE);
        }

    }

    //清除认证状态 重新认证 不清除账户名
    private void clearAuthInfo() {
        // Builds a new UserInfo that carries only the phone number taken from the stored user and
        // saves it, so the account name survives while the rest of the saved object is not copied
        // over.
        UserInfo userInfo = new UserInfo();
        String tel = UserService.getUser(this).getUserCall();
        userInfo.setUserCall(tel);
        UserService.saveUserInfo(this, userInfo);
        // Also wipes the whole "isset.first.hint.cache" preferences file; commit writes it
        // synchronously before LoginActivity starts.
        SharedPreferences spss = getSharedPreferences("isset.first.hint.cache", 0);
        SharedPreferences.Editor editorss = spss.edit();
        editorss.clear();
        editorss.commit();
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        // This listener is attached only in password-menu mode. The first row opens the change
        // screen with reset extras, and the exit_login row, relabelled as forget, opens the
        // forget-password screen. Any other id leaves intent null, so nothing starts.
        switch (view.getId()) {
            case R.id.first_layout:
                intent = new Intent(this, PayPasswordChangeActivity.class);
                intent.putExtra("title", "原支付密码");
                intent.putExtra("hint", "请输入原支付密码");
                intent.putExtra("type", "reset");
                break;
            case R.id.exit_login:
                intent = new Intent(this, forgetPassWordActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if(broadcastReceiver!=null)
            unregisterReceiver(broadcastReceiver);
    }

    public class MBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reacts only to the return action, which RapidWithdrawalResultActivity sends after a
            // successful forget-password flow.
            if ("return_ybwallet".equals(action)) {
                finish();
            }
        }
    }

}
