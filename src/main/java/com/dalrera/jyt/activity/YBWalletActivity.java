/*
 * Main wallet screen. It shows the balance and sends four entries (quick withdrawal, transaction
 * records, withdrawal accounts, pay password management) to their screens. Wallet data comes from
 * the wallet get request, which runs on creation, on every resume and on each "ybwallet_refresh"
 * broadcast. Its callback updates the balance and stores the password flag, the account names and
 * the bind flags in fields that onClick reads. Until a response arrives those fields are null. The
 * receiver registered in onCreate is removed in onDestroy.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.BasePopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * 运吧钱包
 */
public class YBWalletActivity extends BaseActivity implements View.OnClickListener {

    public TextView rapidWithdrawal, transactionRecords, manageCashAccount, managementPayPassword;

    //广播
    private BroadcastReceiver broadcastReceiver_refresh;

    private TextView countBalance; //账户余额

    /**
     * Set only by a successful wallet response, and null before the first one.
     */
    private String isSetPayPassword, alipay_acc, wx_acc, is_wx_bind, is_ali_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);
        // Registered for the whole life of the screen. onDestroy unregisters it.
        broadcastReceiver_refresh = new MBroadCastReceiver();
        IntentFilter intentFilter_refresh = new IntentFilter("ybwallet_refresh");
        registerReceiver(broadcastReceiver_refresh, intentFilter_refresh);
        init();
        // onResume fetches as well, so at first launch the request is sent twice.
        getUserInfoWithWallet();
    }

    protected void init() {
        //设置头部标题
        tvTitle.setText("运吧钱包");
        rapidWithdrawal = (TextView) findViewById(R.id.wallet_rapid_withdrawal);
        transactionRecords = (TextView) findViewById(R.id.wallet_transaction_records);
        manageCashAccount = (TextView) findViewById(R.id.wallet_manage_cash_account);
        managementPayPassword = (TextView) findViewById(R.id.wallet_management_pay_password);

        countBalance = (TextView) findViewById(R.id.wallet_count_balance);
        rapidWithdrawal.setOnClickListener(this);
        transactionRecords.setOnClickListener(this);
        manageCashAccount.setOnClickListener(this);
        managementPayPassword.setOnClickListener(this);

        // A placeholder is set only when the "balance" extra is missing. When the extra is present
        // its value is not shown, and the real balance comes from the response.
        if (getIntent().getStringExtra("balance") == null) {
            countBalance.setText("0.00");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        /**
         * 点击快速提现、交易记录、管理提现账户
         * 判断有无设置支付密码，如果没有具体设置，则会弹出警告框，提示立即设置
         */
        if (isSetPayPassword != null && isSetPayPassword.equals("N")) { //代表没有设置密码
            BasePopupView pop = new BasePopupView(this,
                    "您还未设置支付密码", "立即设置", "取消");
            pop.showPopupWindow(new BasePopupView.ISureListener() {
                @Override
                public void sureListener() {
                    Intent intent = new Intent(YBWalletActivity.this, PayPasswordActivity.class);
                    intent.putExtra("title", "设置支付密码");
                    //当做一个标识来用
                    intent.putExtra("type", "set");
                    intent.putExtra("hint", "为了您的资金安全，请设置支付密码");
                    startActivity(intent);
                }
            }, "second");
        } else {
            switch (view.getId()) {
                case R.id.wallet_rapid_withdrawal: //快速提现
                    intent = new Intent(this, RapidWithdrawalActivity.class);
                    intent.putExtra("alipay_acc", alipay_acc);
                    intent.putExtra("wx_acc", wx_acc);
                    // The balance is taken from the shown text, so it reads "0.00" when the server
                    // sent an empty value or "0.0".
                    intent.putExtra("balance", countBalance.getText().toString());
                    break;
                case R.id.wallet_transaction_records: //交易记录
                    intent = new Intent(this, TransactionRecordActivity.class);
                    break;
                case R.id.wallet_manage_cash_account: //管理提现账号
                    intent = new Intent(this, ManageCashAccountActivity.class);
                    intent.putExtra("alipay_acc", alipay_acc);
                    intent.putExtra("wx_acc", wx_acc);
                    intent.putExtra("is_wx_bind", is_wx_bind);
                    intent.putExtra("is_ali_bind", is_ali_bind);
                    break;
                case R.id.wallet_management_pay_password: //管理支付密码
                    intent = new Intent(YBWalletActivity.this, SettingActivity.class);
                    intent.putExtra("title", "管理支付密码");
                    break;
            }

            // An unmatched view id leaves intent null, and nothing starts.
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    /**
     * 获取用户信息和运吧钱包信息
     */
    private void getUserInfoWithWallet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserService.getUser(this).getToken());

        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.get", params, new ICallBack() {
            @Override
            public void execute(HttpResult httpResult) {
                if (httpResult != null) {
                    if ("1".equals(httpResult.getResult())) {
                        Map<String, String> userMap = (Map<String, String>) httpResult.getRsObj();
                        //更新运吧钱包用户信息
                        if (!MapValueUtil.getString(userMap, "balance").isEmpty()) {
                            countBalance.setText(MapValueUtil.getString(userMap, "balance"));
                        }
                        //余额为空或0.0时显示0.00
                        if (MapValueUtil.getString(userMap, "balance").equals("0.0") || MapValueUtil.getString(userMap, "balance").equals("")) {
                            countBalance.setText("0.00");
                        }

                        //获取账号、绑定状态信息
                        isSetPayPassword = MapValueUtil.getString(userMap, "is_passwd_set");
                        alipay_acc = MapValueUtil.getString(userMap, "alipay_acc");
                        wx_acc = MapValueUtil.getString(userMap, "wx_acc");
                        is_wx_bind = MapValueUtil.getString(userMap, "is_wx_bind");
                        is_ali_bind = MapValueUtil.getString(userMap, "is_ali_bind");

                    } else {
                        AppUtil.showToast(YBWalletActivity.this, httpResult.getInfo());
                    }
                } else {
                    AppUtil.showToast(YBWalletActivity.this, "连接异常");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfoWithWallet(); //更新账户余额的动态变化
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. The null check ties this call to the registration in onCreate.
        if (broadcastReceiver_refresh != null) {
            unregisterReceiver(broadcastReceiver_refresh);
        }
    }

    public class MBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again, even though the filter already admits only this action.
            if ("ybwallet_refresh".equals(action)) {
                getUserInfoWithWallet();
            }
        }
    }
}
