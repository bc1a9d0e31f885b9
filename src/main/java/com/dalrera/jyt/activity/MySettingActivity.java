/*
 * Settings screen that shows the installed version, checks the server for a newer one, offers
 * logout, and stores four notification toggles. onCreate opens a SharedPreferences file named
 * after the logged-in user's id before anything else, because setupSwitches reads it to restore
 * the toggles. The version check runs once silently when the screen opens and again each time the
 * user taps the check row. showUpgradeDialog reads latestVersion and updateInfo, which are
 * package-visible and not assigned anywhere in this class.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;

public class MySettingActivity extends BaseActivity implements View.OnClickListener
{
    private TextView versionView;
    private LinearLayout checkVersionLayout;
    private LinearLayout exitLayout;
    SharedPreferences prefs;
    private String prefsName;
    /**
     * Starts at 0 and onClick sets it to 1 before a user-started check; nothing in this class sets
     * it back to 0.
     */
    int checkVersionMode = 0;// 1:用户点击检查
    TextView newVersionView;
    String latestVersion;
    String updateInfo;
    /**
     * The four toggles are held as plain View because the concrete widget is a CheckBox or a
     * Switch depending on API level; setupSwitches casts them.
     */
    private View mateSwitch;
    View remindSwitch;
    View voiceSwitch;
    View shakeSwitch;

    private void bindViews()
    {
        versionView = (TextView) findViewById(R.id.my_msg_tv_version);
        newVersionView = (TextView) findViewById(R.id.my_msg_tv_new_version);
        checkVersionLayout = (LinearLayout) findViewById(R.id.my_msg_ll_check_version);
        exitLayout = (LinearLayout) findViewById(R.id.my_msg_ll_exit);

    }

    private void initData()
    {
        titleText.setText(getResources().getString(R.string.my_setting));// 标题

        checkVersionLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        versionView.setText(AppUtil.getVersionName(this));// 版本号
        setupSwitches();
        checkVersion();// 检查版本号变化

    }

    /**
     * Android added Switch in API 14, so older devices get CheckBox widgets with the same ids.
     * Both branches apply the same rules.
     */
    @SuppressLint("NewApi")
    private void setupSwitches()
    {
        try
        {
            int sdk = Build.VERSION.SDK_INT;
            mateSwitch = findViewById(R.id.my_msg_switch_mate);
            remindSwitch = findViewById(R.id.my_msg_switch_remind);
            voiceSwitch = findViewById(R.id.my_msg_switch_voice);
            shakeSwitch = findViewById(R.id.my_msg_switch_shake);
            if (14 > sdk)
            {
                // Saved values are restored with these defaults: mate, remind and voice on, shake
                // off. A new user with an empty prefs file therefore sees the first three checked.
                CheckBox mateCBox = (CheckBox) mateSwitch;
                CheckBox remindeCBox = (CheckBox) remindSwitch;
                CheckBox vioceCBox = (CheckBox) voiceSwitch;
                CheckBox shakeCBox = (CheckBox) shakeSwitch;
                // 初始化checkBox状态
                mateCBox.setChecked(prefs.getBoolean("mate", true));
                remindeCBox.setChecked(prefs.getBoolean("remind", true));
                vioceCBox.setChecked(prefs.getBoolean("voice", true));
                shakeCBox.setChecked(prefs.getBoolean("shake", false));
                // 如果提醒关 后面两个按钮无法选择
                if (!remindeCBox.isChecked())
                {
                    vioceCBox.setEnabled(false);
                    shakeCBox.setEnabled(false);
                } else
                {
                    vioceCBox.setEnabled(true);
                    shakeCBox.setEnabled(true);
                }
                // Listeners are attached only after the saved state is restored, so restoring does
                // not fire them. Each listener receives the preference key its box stands for.
                mateCBox.setOnCheckedChangeListener(new MySettingCheckBoxChangeListener(this, "mate"));
                remindeCBox.setOnCheckedChangeListener(new MySettingCheckBoxChangeListener(this, "remind"));
                vioceCBox.setOnCheckedChangeListener(new MySettingCheckBoxChangeListener(this, "voice"));
                shakeCBox.setOnCheckedChangeListener(new MySettingCheckBoxChangeListener(this, "shake"));

            } else
            {
                // This branch mirrors the CheckBox branch: it uses the same keys and defaults,
                // disables voice and shake when remind is off, and attaches listeners last.
                Switch mateSwitch2 = (Switch) mateSwitch;
                Switch remindeSwitch2 = (Switch) remindSwitch;
                Switch vioceSwitch2 = (Switch) voiceSwitch;
                Switch shakeSwitch2 = (Switch) shakeSwitch;

                // 初始化checkBox状态
                mateSwitch2.setChecked(prefs.getBoolean("mate", true));
                remindeSwitch2.setChecked(prefs.getBoolean("remind", true));
                vioceSwitch2.setChecked(prefs.getBoolean("voice", true));
                shakeSwitch2.setChecked(prefs.getBoolean("shake", false));
                // 如果提醒关 后面两个按钮无法选择
                if (!remindeSwitch2.isChecked())
                {
                    vioceSwitch2.setEnabled(false);
                    shakeSwitch2.setEnabled(false);
                } else
                {
                    vioceSwitch2.setEnabled(true);
                    shakeSwitch2.setEnabled(true);
                }
                mateSwitch2.setOnCheckedChangeListener(new MySettingSwitchChangeListener(this, "mate"));
                remindeSwitch2.setOnCheckedChangeListener(new MySettingSwitchChangeListener(this, "remind"));
                vioceSwitch2.setOnCheckedChangeListener(new MySettingSwitchChangeListener(this, "voice"));
                shakeSwitch2.setOnCheckedChangeListener(new MySettingSwitchChangeListener(this, "shake"));
            }
        } catch (NumberFormatException e)
        {

        }
    }

    private void checkVersion()
    {

        // Sends no parameters to "freight.findVersion". The callback gets this activity, so it can
        // reach checkVersionMode to tell an automatic check from a tapped one.
        HttpUtil.sendAsyncSilent(this, "freight.findVersion", null, new MySettingVersionCheckCallback(this));
    }

    /**
     * Returns without showing anything if latestVersion or updateInfo is null or empty. Otherwise
     * the message lists the current version, the latest version and the update text on separate
     * lines.
     */
    final void showUpgradeDialog()
    {
        if (!"".equals(latestVersion) && latestVersion != null && !"".equals(updateInfo) && updateInfo != null)
        {
            AlertDialog.Builder dialogAlertDialog = new AlertDialog.Builder(this);
            StringBuilder updateTipsBuilder = new StringBuilder();
            updateTipsBuilder.append("当前版本: ").append(AppUtil.getVersionName(this))
                    .append("\n最新版本: ").append(latestVersion).append("\n更新信息:\n ").append(updateInfo);
            AlertDialog dialog = dialogAlertDialog.setTitle("是否立即升级？")
                    .setIcon(android.R.drawable.sym_def_app_icon)
                    .setMessage(updateTipsBuilder.toString())
                    .setPositiveButton(R.string.btn_upgrade_now, new MySettingUpdateConfirmListener(this))
                    .setNegativeButton(R.string.btn_ask_next_time, new MySettingUpdateCancelListener(this))
                    .create();
            // Only touches outside the dialog are blocked from dismissing it. The back key is not
            // affected by this call.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v)
    {


        switch (v.getId())
        {
            case R.id.my_msg_ll_check_version:// 点击检查版本
                checkVersionMode = 1;
                checkVersion();
                break;
            // The logout is only carried out through the confirm button's listener; this case only
            // builds and shows the question.
            case R.id.my_msg_ll_exit://点击退出账号
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.my_exit);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setMessage(R.string.my_exit_sure);
                builder.setPositiveButton(R.string.msg_notify_info_sure, new MySettingLogoutDialogListener(this));
                builder.setNegativeButton(R.string.msg_notify_info_cancle, new MySettingLogoutCancelListener(this));
                builder.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message); // 设置布局
        // Each account gets its own prefs file, so toggles set by one user do not carry over to
        // another on the same device.
        prefsName = UserInfoStore.getUserInfo(this).getUserId();
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        bindViews();
        initData();
    }
}
