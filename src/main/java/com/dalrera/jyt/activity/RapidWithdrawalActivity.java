/*
 * Lets the user withdraw wallet balance to one of two payout accounts, "wx" or "ali". init fills
 * the account labels and balance from the launching intent and cleans up the amount field as the
 * user types. The selector images set type and clickCurrentTextView. The confirm button checks the
 * amount against the shown balance and the minimum of 100, then opens PayPasswordChangeActivity
 * with request 4000, and walletWithDraw posts the password it returns. Unbound accounts are bound
 * through WXUtil or WeChatOrAliPayBindingActivity (request 2000), and two broadcast actions either
 * close the screen or refetch the wallet.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.utils.WXUtil;
import com.dalrera.jyt.view.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RapidWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView selectWx, selectAli;
    private TextView weixinCountBinding, zhifubaoCountBinding, rapidWithdrawalsure, countBalance;
    private LinearLayout keyboardDown;
    private TextView violationsErrorHint;
    private EditText setWithdrawalmoney;
    private BroadcastReceiver broadcastReceiver,broadcastReceiver_refresh;
    /**
     * Holds "wx" or "ali" and is set only by the selector clicks, in the same step as
     * clickCurrentTextView. Because confirm refuses to continue while clickCurrentTextView is
     * null, type is set by the time it is sent as payment_type.
     */
    private String type;
    /**
     * Binding label of the selected option. Its text tells confirm whether the chosen account is
     * still unbound.
     */
    private TextView clickCurrentTextView;
    /**
     * Raw list of the two selector images: index 0 is the wx selector and index 1 the ali
     * selector, matching the positions passed to clickChangeImage.
     */
    private List imageList;
    private WXUtil wxUtil;
    private String passWordSalt = "YOUR_PASSWORD_SALT";

    /**
     * Message 1 refetches the wallet and message 11 re-enables the wx binding label, which the
     * binding paths disable while a login is pending. This handler is the one given to WXUtil.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getUserInfoWithWallet();
                    break;
                case 11:
                    weixinCountBinding.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapid_withdrawal);
        wxUtil = new WXUtil(this, handler);
        broadcastReceiver = new MBroadCastReceiver();
        broadcastReceiver_refresh = new MBroadCastReceiver();
        // Both receivers are the same class and dispatch on the action, so either action is
        // handled correctly. onDestroy unregisters both.
        IntentFilter filter = new IntentFilter("return_ybwallet");
        IntentFilter filter_refresh = new IntentFilter("ybwallet_refresh");
        registerReceiver(broadcastReceiver,filter);
        registerReceiver(broadcastReceiver_refresh,filter_refresh);
        // Runs after setContentView, because init looks up its views in that layout.
        init();
    }


    /**
     * 初始化控件
     */
    public void init() {
        tvTitle.setText("快速提现");
        imageList = new ArrayList();
        selectWx = (ImageView) findViewById(R.id.weixin_count_select);
        selectAli = (ImageView) findViewById(R.id.zhifubao_count_select);
        selectWx.setBackgroundResource(R.mipmap.cell_elements_select_reveal_none);
        selectAli.setBackgroundResource(R.mipmap.cell_elements_select_reveal_none);
        imageList.add(0, selectWx);
        imageList.add(1, selectAli);
        weixinCountBinding = (TextView) findViewById(R.id.weixin_count_binding);
        zhifubaoCountBinding = (TextView) findViewById(R.id.zhifubao_count_binding);
        rapidWithdrawalsure = (TextView) findViewById(R.id.rapid_withdrawal_sure);
        countBalance = (TextView) findViewById(R.id.wallet_count_balance);
        keyboardDown = (LinearLayout) findViewById(R.id.linearlayout_keyboard_down);
        // 提现金额edittext自定义
        setWithdrawalmoney = (EditText) findViewById(R.id.set_withdrawal_money);
        setWithdrawalmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A field whose whole text is "." or "0" is emptied, so an amount cannot start
                // that way. setText runs this watcher again with empty text, and the later length
                // checks then skip it.
                if (setWithdrawalmoney.getText().toString().equals(".") || setWithdrawalmoney.getText().toString().equals("0")) {
                    setWithdrawalmoney.setText("");
                }
                if (setWithdrawalmoney.getText().toString().contains(".") && editable.toString().equals(".")) {
                    editable.clear();
                }
                // Shows the rule hint only for amounts under 100. For example, "99.5" shows it and
                // "100" hides it.
                if (setWithdrawalmoney.getText().toString().length() > 0) {
                    Double setMoney = Double.valueOf(setWithdrawalmoney.getText().toString());
                    violationsErrorHint.setVisibility(setMoney < 100 ? View.VISIBLE : View.GONE);
                }
                // Drops one leading zero when there are at least two characters, so "05" becomes
                // "5". Because setText reruns the watcher, "00" becomes "0" and is then cleared by
                // the first check.
                if (setWithdrawalmoney.getText().toString().length() >= 2 && setWithdrawalmoney.getText().toString().substring(0, 1).equals("0")) {
                    setWithdrawalmoney.setText(setWithdrawalmoney.getText().toString().substring(1, setWithdrawalmoney.getText().toString().length()));
                }
            }
        });
        // Looked up after the watcher is attached. This is fine because the watcher only fires on
        // later edits, when the field is already set.
        violationsErrorHint = (TextView) findViewById(R.id.violations_error_hint);
        // A non-empty account from the intent replaces the layout's default label and is
        // recolored. An absent or empty extra leaves the default "立即绑定" text, which the unbound
        // checks look for.
        if (getIntent().getStringExtra("wx_acc") != null && !getIntent().getStringExtra("wx_acc").equals("")) {
            weixinCountBinding.setText(getIntent().getStringExtra("wx_acc"));
            changeColors(weixinCountBinding);
        }
        if (getIntent().getStringExtra("alipay_acc") != null && !getIntent().getStringExtra("alipay_acc").equals("")) {
            zhifubaoCountBinding.setText(getIntent().getStringExtra("alipay_acc"));
            changeColors(zhifubaoCountBinding);
        }
        // Falls back to "0.00", so the balance comparison on confirm has a number to parse when no
        // balance is passed.
        if (getIntent().getStringExtra("balance") != null) {
            countBalance.setText(getIntent().getStringExtra("balance"));
        } else {
            countBalance.setText("0.00");
        }
        selectWx.setOnClickListener(this);
        selectAli.setOnClickListener(this);
        weixinCountBinding.setOnClickListener(this);
        zhifubaoCountBinding.setOnClickListener(this);
        keyboardDown.setOnClickListener(this);
        rapidWithdrawalsure.setOnClickListener(this);
    }

    /**
     * Recolors a label to show a bound account. The unbound checks also compare the current color
     * with -678365, so a recolored label no longer counts as unbound.
     */
    private void changeColors(TextView textview) {
        textview.setTextColor(getResources().getColor(R.color.light_4b4e53));
    }

    /**
     * Shown when the selected account is unbound. Confirming starts the same flow as tapping that
     * binding label: WXUtil login for "wx", otherwise the binding screen with request 2000. The
     * label is then disabled until onResume or message 11 enables it again.
     */
    private void showPopup() {
        String str = type == "wx" ? "您还未绑定微信账号" : "您还未绑定支付宝账号";
        BasePopupView basePopupView = new BasePopupView(this, str, "去绑定", "取消");
        basePopupView.showPopupWindow(new BasePopupView.ISureListener() {
            @Override
            public void sureListener() {
                Intent intentwx = new Intent(RapidWithdrawalActivity.this, WeChatOrAliPayBindingActivity.class);
                if (type == "wx") {
                    wxUtil.WXLogin();
                    weixinCountBinding.setEnabled(false);
                } else {
                    startActivityForResult(intentwx, 2000);
                    zhifubaoCountBinding.setEnabled(false);
                }
            }
        }, "second");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayout_keyboard_down:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.weixin_count_binding:
                // Starts the login only while the label still has both the default text and the
                // default color. Disabling the label stops repeat taps while the login is pending.
                if (weixinCountBinding.getText().toString().equals("立即绑定") && String.valueOf(weixinCountBinding.getCurrentTextColor()).equals("-678365")) {
                    wxUtil.WXLogin();
                    weixinCountBinding.setEnabled(false);
                }
                break;
            case R.id.weixin_count_select:
                // Highlights the selector, records its label as clickCurrentTextView, then sets
                // type.
                clickChangeImage(0, weixinCountBinding);
                type = "wx";
                break;
            case R.id.zhifubao_count_binding:
                if (zhifubaoCountBinding.getText().toString().equals("立即绑定") && String.valueOf(zhifubaoCountBinding.getCurrentTextColor()).equals("-678365")) {
                    Intent intentzf = new Intent(this, WeChatOrAliPayBindingActivity.class);
                    startActivityForResult(intentzf, 2000);
                    zhifubaoCountBinding.setEnabled(false);
                }
                break;
            case R.id.zhifubao_count_select:
                clickChangeImage(1, zhifubaoCountBinding);
                type = "ali";
                break;
            case R.id.rapid_withdrawal_sure:
                // Checks run in order: empty amount, amount over the shown balance, under 100, no
                // account chosen, account unbound. Example: with balance "150.00", an input of
                // "200" stops at the balance check, while "120" with a bound account opens the
                // password screen with request 4000.
                if (setWithdrawalmoney.getText().toString().isEmpty()) {
                    AppUtil.showToast(this, "请输入提现金额");
                } else if (Double.valueOf(setWithdrawalmoney.getText().toString()) > Double.valueOf(countBalance.getText().toString())) {
                    AppUtil.showToast(this, "提现金额超过钱包余额");
                } else if (Double.valueOf(setWithdrawalmoney.getText().toString()) < 100) {
                    AppUtil.showToast(this, "提现金额不符合要求");
                } else if (clickCurrentTextView == null) {
                    AppUtil.showToast(this, "请选择支付方式");
                } else if (clickCurrentTextView.getText().toString().equals("立即绑定")) {
                    //弹出框提示去绑定所选的账号
                    showPopup();
                } else {
                    Intent intent = new Intent(this,PayPasswordChangeActivity.class);
                    intent.putExtra("title","提现");
                    intent.putExtra("hint","请输入支付密码进行提现");
                    intent.putExtra("type","withDraw");
                    startActivityForResult(intent,4000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the image at position and resets the other one, so only one selector looks
     * active. It then records which label the selection refers to.
     */
    private void clickChangeImage(int position, TextView textView) {
        for (int i = 0; i < imageList.size(); i++) {
            if (i == position) {
                ((ImageView) imageList.get(position)).setBackgroundResource(R.mipmap.cell_elements_select_reveal);
            } else {
                ((ImageView) imageList.get(i)).setBackgroundResource(R.mipmap.cell_elements_select_reveal_none);
            }
        }
        clickCurrentTextView = textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2001 from the binding screen carries the new ali account in result_value, which is
        // shown and recolored. Code 4001 from the password screen carries the entered password.
        // Any other code, such as a cancelled screen, is ignored.
        if (requestCode == 2000 && resultCode == 2001) {
            zhifubaoCountBinding.setText(data.getStringExtra("result_value"));
            changeColors(zhifubaoCountBinding);
        }else if(requestCode == 4000 && resultCode == 4001){
            walletWithDraw(data.getStringExtra("result_value"));
        }
    }

    /**
     * 提现
     */
    private void walletWithDraw(String payment_pwd) {
        HashMap<String, String> map = new HashMap<>();
        // The password is encoded with passWordSalt before it goes into the request, so the typed
        // value is not sent as it stands.
        map.put("payment_pwd", Utils.encode(payment_pwd, passWordSalt));
        map.put("payment_type", type);
        // Sends the amount as the typed text, not as the parsed Double used in the checks.
        map.put("withdraw_amount", setWithdrawalmoney.getText().toString());
        map.put("token", UserService.getUser(this).getToken());
        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.withdraw", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    // Result "1" opens the result screen and shows the server info. On failure,
                    // info containing "密码" opens the retry popup, and any other failure is only
                    // shown as a toast.
                    if ("1".equals(result.getResult())) {
                        //提现成功跳转
                        Intent intent = new Intent(RapidWithdrawalActivity.this, RapidWithdrawalResultActivity.class);
                        intent.putExtra("result", "您提现申请已提交");
                        intent.putExtra("type", "withdraw");
                        startActivity(intent);
                        AppUtil.showToast(RapidWithdrawalActivity.this, result.getInfo());
                    } else {
                        if (result.getInfo().contains("密码")) {
                            //弹原生弹出框，提现失败passwordwrong
                            showPopupWindow();
                        } else {
                            AppUtil.showToast(RapidWithdrawalActivity.this, result.getInfo());
                        }
                    }
                } else {
                    AppUtil.showToast(RapidWithdrawalActivity.this, "连接异常");
                    Intent intent = new Intent(RapidWithdrawalActivity.this, RapidWithdrawalResultActivity.class);
                    intent.putExtra("result", "提现失败");
                    intent.putExtra("type", "withdraw");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Full-screen popup offered after a password rejection. "再次输入" reopens the password screen
     * with request 4000, so a retry returns through onActivityResult into walletWithDraw. "忘记密码"
     * opens forgetPassWordActivity. Both buttons dismiss the popup.
     */
    public void showPopupWindow()
    {
        // 设置contentView
        View mView = LayoutInflater.from(this).inflate(R.layout.popupwindow_base, null, true);
        TextView tvCon = (TextView) mView.findViewById(R.id.base_popupwindow_tv_con);
        TextView tvSure = (TextView) mView.findViewById(R.id.base_popupwindow_tv_sure);
        TextView tvCancle = (TextView) mView.findViewById(R.id.base_popupwindow_tv_cancle);
        tvCon.setText("提现失败，支付密码不正确");
        tvSure.setText("再次输入");
        tvCancle.setText("忘记密码");
        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // PopupWindow needs a background drawable for the outside-touch setting below to take
        // effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!popupWindow.isShowing())
        {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RapidWithdrawalActivity.this,PayPasswordChangeActivity.class);
                intent.putExtra("title","提现");
                intent.putExtra("hint","请输入支付密码进行提现");
                intent.putExtra("type","withDraw");
                startActivityForResult(intent,4000);
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RapidWithdrawalActivity.this,forgetPassWordActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取钱包信息（余额及绑定的微信账号）
     */
    private void getUserInfoWithWallet() {
        // Refetches balance and wx account with the current user's token. It runs on handler
        // message 1 and on the refresh broadcast.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getUser(this).getToken());
        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.get", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        Map<String, String> map = (Map<String, String>) result.getRsObj();
                        // A non-empty balance is shown, and "0.0" or empty is then replaced by
                        // "0.00". For example, "0.0" is first set and then overwritten. Only the
                        // wx account is updated here; the ali label is left as it is.
                        if (!MapValueUtil.getString(map, "balance").isEmpty()) {
                            countBalance.setText(MapValueUtil.getString(map, "balance"));
                        }
                        if (MapValueUtil.getString(map, "balance").equals("0.0") || MapValueUtil.getString(map, "balance").equals("")) {
                            countBalance.setText("0.00");
                        }
                        if (!MapValueUtil.getString(map, "wx_acc").equals("")) {
                            weixinCountBinding.setText(MapValueUtil.getString(map, "wx_acc"));
                            changeColors(weixinCountBinding);
                        }
                    } else {
                        AppUtil.showToast(RapidWithdrawalActivity.this, result.getInfo());
                    }
                } else {
                    AppUtil.showToast(RapidWithdrawalActivity.this, "连接异常");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables any label that still shows the unbound text and color, since the binding
        // paths disable it before leaving the screen. Labels that are already bound keep their
        // current state.
        if (weixinCountBinding.getText().toString().equals("立即绑定") && String.valueOf(weixinCountBinding.getCurrentTextColor()).equals("-678365")) {
            weixinCountBinding.setEnabled(true);
        }
        if (zhifubaoCountBinding.getText().toString().equals("立即绑定") && String.valueOf(zhifubaoCountBinding.getCurrentTextColor()).equals("-678365")) {
            zhifubaoCountBinding.setEnabled(true);
        }
    }

    public class MBroadCastReceiver extends BroadcastReceiver {
        /**
         * 收到退出广播时关闭页面，收到刷新广播时重新获取钱包信息
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // "return_ybwallet" closes this screen and "ybwallet_refresh" refetches the wallet.
            // Any other action does nothing.
            String acction = intent.getAction();
            if ("return_ybwallet".equals(acction))
            {
                finish();
            }
            else if("ybwallet_refresh".equals(acction))
            {
              getUserInfoWithWallet();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxUtil.receiverCleck();
        // Both receivers are created and registered in onCreate, so both are normally non-null
        // here.
        if(broadcastReceiver != null)
        {
            unregisterReceiver(broadcastReceiver);
        }
        if(broadcastReceiver_refresh != null)
        {
            unregisterReceiver(broadcastReceiver_refresh);
        }
    }
}
