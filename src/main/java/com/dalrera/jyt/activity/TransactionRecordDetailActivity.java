/*
 * Shows the detail of one wallet transaction picked from a list. The "trade_method" extra becomes
 * the screen title, and that title decides which of two blocks is visible: a reward block or a
 * withdrawal progress timeline. init sets the title, toggles the blocks, sends the transactions
 * list request and then binds the views. The callback takes the entry at the "num" extra index and
 * fills whichever block matches the title. The title checks in init and in the callback must stay
 * in sync, since both branch on the same text.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionRecordDetailActivity extends BaseActivity {

    LinearLayout ll_event_reward; //奖励
    ImageView img_bank;
    ImageView img_handle;
    ImageView img_line1;
    ImageView img_line2;
    TextView withdraw_num;

    TextView tv_bank_date;
    TextView tv_apply_date;
    TextView tv_event_date;
    TextView tv_handle_date;

    TextView tv_handle_type;
    TextView tv_handle_result;
    TextView tv_bank_result;
    TextView tv_handle_detail;
    TextView tv_bank_detail;

    TextView tv_event_name;
    TextView tv_event_income;

    /**
     * Replaced by each successful response. Only the entry at the "num" extra index is read from
     * it.
     */
    private List<Map<String, String>> listmap;

    LinearLayout ll_withdraw_record; //申请提现

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_record_detail);
        init();
    }

    private void init() {
        //设置头部标题
        tvTitle.setText(getIntent().getStringExtra("trade_method"));

        ll_withdraw_record = (LinearLayout) findViewById(R.id.ll_withdraw_record);
        ll_event_reward = (LinearLayout) findViewById(R.id.ll_event_reward);

        //显示申请提现或者奖励信息
        if (tvTitle.getText().toString().equals("奖励")) {
            // Only a title of exactly "奖励" shows the reward block. Any other title, including a
            // missing extra that leaves the title empty, shows the withdrawal timeline.
            ll_withdraw_record.setVisibility(View.GONE);
            ll_event_reward.setVisibility(View.VISIBLE);
        } else {
            ll_withdraw_record.setVisibility(View.VISIBLE);
            ll_event_reward.setVisibility(View.GONE);
        }
        //获取详情信息
        getTransactionRecord();

        img_line1 = (ImageView) findViewById(R.id.img_line1);
        img_line2 = (ImageView) findViewById(R.id.img_line2);

        withdraw_num = (TextView) findViewById(R.id.withdraw_num);
        tv_apply_date = (TextView) findViewById(R.id.tv_apply_date);
        img_handle = (ImageView) findViewById(R.id.img_handle);
        tv_handle_result = (TextView) findViewById(R.id.tv_handle_result);
        tv_handle_date = (TextView) findViewById(R.id.tv_handle_date);
        tv_handle_detail = (TextView) findViewById(R.id.tv_handle_detail);
        img_bank = (ImageView) findViewById(R.id.img_bank);
        tv_handle_type = (TextView) findViewById(R.id.tv_handle_type);
        tv_bank_result = (TextView) findViewById(R.id.tv_bank_result);
        tv_bank_date = (TextView) findViewById(R.id.tv_bank_date);
        tv_bank_detail = (TextView) findViewById(R.id.tv_bank_detail);

        // Both timeline dots start grey. The callback turns a dot blue only when its stage reports
        // Y.
        img_handle.setBackgroundResource(R.mipmap.me_icon_greyedot);
        img_bank.setBackgroundResource(R.mipmap.me_icon_greyedot);

        //奖励
        tv_event_name = (TextView) findViewById(R.id.tv_event_name);
        tv_event_date = (TextView) findViewById(R.id.tv_event_date);
        tv_event_income = (TextView) findViewById(R.id.tv_event_income);
    }

    /**
     * Fetches the whole transaction list using only the token, not one record by id, and then
     * picks the entry by its position.
     */
    private void getTransactionRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserService.getUser(this).getToken());

        DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.wallet.transactions.list.get", params, new ICallBack() {
            @Override
            public void execute(HttpResult httpResult) {
                if (httpResult != null) {
                    if ("1".equals(httpResult.getResult())) {
                        listmap = (List<Map<String, String>>) httpResult.getRsObj();
                        // Without a "num" extra, index 0 is used, which is the first entry.
                        Map<String, String> transactionRecordMap = listmap.get(getIntent().getIntExtra("num", 0));

                        if (tvTitle.getText().toString().equals("奖励")) {

                            tv_event_name.setText(MapValueUtil.getString(transactionRecordMap, "trade_remark"));
                            tv_event_date.setText(MapValueUtil.getString(transactionRecordMap, "create_date"));
                            // The yuan suffix is added here only. The withdrawal amount below is
                            // shown without it.
                            tv_event_income.setText(MapValueUtil.getString(transactionRecordMap, "amount") + "元");
                        } else {
                            withdraw_num.setText(MapValueUtil.getString(transactionRecordMap, "amount"));
                            tv_apply_date.setText(MapValueUtil.getString(transactionRecordMap, "create_date"));
                            // Any payment_type other than "wx", including an empty value, gets the
                            // second label.
                            tv_handle_type.setText(MapValueUtil.getString(transactionRecordMap, "payment_type").equals("wx") ? "微信资金处理" : "支付宝资金处理");
                            // is_finish D maps to in progress and Y to done. Anything else counts
                            // as failed; for example "N" and "" both show failed.
                            tv_handle_result.setText(MapValueUtil.getString(transactionRecordMap, "is_finish").equals("D") ? "处理中" : (MapValueUtil.getString(transactionRecordMap, "is_finish").equals("Y") ? "处理完成" : "处理失败"));
                            // The red colour is chosen by comparing the label that was just set,
                            // so changing the failed label text would also stop failures turning
                            // red.
                            if (tv_handle_result.getText().toString().equals("处理失败")) {
                                tv_handle_result.setTextColor(getResources().getColor(R.color.red_ed6a64));
                            }
                            tv_handle_date.setText(MapValueUtil.getString(transactionRecordMap, "payment_time"));
                            tv_handle_detail.setText(MapValueUtil.getString(transactionRecordMap, "invalid_msg"));

                            // The bank stage texts are filled only when handling is finished (Y).
                            // Otherwise they keep their layout defaults.
                            if (MapValueUtil.getString(transactionRecordMap, "is_finish").equals("Y")) {
                                img_handle.setBackgroundResource(R.mipmap.me_icon_bluedot);

                                // is_success_third uses the same mapping: D means in progress, Y
                                // means withdrawal succeeded, and any other value means withdrawal
                                // failed.
                                tv_bank_result.setText(MapValueUtil.getString(transactionRecordMap, "is_success_third").equals("D") ? "处理中" : (MapValueUtil.getString(transactionRecordMap, "is_success_third").equals("Y") ? "提现成功" : "提现失败"));
                                if (tv_bank_result.getText().toString().equals("提现失败")) {
                                    tv_bank_result.setTextColor(getResources().getColor(R.color.red_ed6a64));
                                }
                                tv_bank_date.setText(MapValueUtil.getString(transactionRecordMap, "success_date_third"));
                                tv_bank_detail.setText(MapValueUtil.getString(transactionRecordMap, "message_third"));
                            }
                            // This check sits outside the is_finish block, so the bank dot follows
                            // is_success_third alone, whatever is_finish holds.
                            if (MapValueUtil.getString(transactionRecordMap, "is_success_third").equals("Y")) {
                                img_bank.setBackgroundResource(R.mipmap.me_icon_bluedot);
                            }
                        }

                    } else {
                        // When the result is not "1", the server's info text is shown. A null
                        // result shows a connection error toast instead.
                        AppUtil.showToast(TransactionRecordDetailActivity.this, httpResult.getInfo());
                    }
                } else {
                    AppUtil.showToast(TransactionRecordDetailActivity.this, "连接异常");
                }
            }
        });
    }
}
