/*
 * Same flow as the loading-address screen, but for the receiving address: the user picks a
 * receiving city via SiteActivity and types a detail address. The results are broadcast under
 * "myOrderDest" and "reviseOrderDest". The departure screen's layout is reused, and its labels are
 * re-texted in initData for receiving. City and code come either from the "city"/"code" extras or
 * from a RESULT_OK reply to request 1. onCreate must set the layout before initViews and initData,
 * which depend on the looked-up views.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

public class WorkOrderDestActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvReceiveCode, tvReceiveAddr, tvReceiveCodeLabel;
    private EditText etReceiveAddrDetail;
    private Button btnSure;
    private String receiveCode, receiveCity;
    private String receiveAddr, receiveAddrDetail;
    /**
     * Request code for SiteActivity. It must stay equal to the literal case 1 in onActivityResult.
     */
    private final int requestCode = 1;


    /**
     * The ids are the departure layout's wo_depa_* ids, so each receive-named field is bound to
     * the matching departure widget.
     */
    private void initViews() {
        tvReceiveCode = (TextView) findViewById(R.id.wo_depa_et_loadcode);
        tvReceiveCodeLabel = (TextView) findViewById(R.id.wo_depa_tv_loadcode);
        tvReceiveAddr = (TextView) findViewById(R.id.wo_depa_tv_loadaddr);
        etReceiveAddrDetail = (EditText) findViewById(R.id.wo_depa_et_loadaddr);
        btnSure = (Button) findViewById(R.id.wo_depa_btn_sure);
    }

    private void initData() {
        this.tvTitle.setText(getResources().getString(R.string.order_info_receiveAddr));
        // Overwrites the shared layout's loading labels with receiving texts. Without this the
        // screen would read as the loading form.
        this.tvReceiveCodeLabel.setText(R.string.order_info_receiveCode);
        this.tvReceiveAddr.setText(R.string.order_info_receiveAddr);
        this.tvReceiveCode.setOnClickListener(this);
        this.btnSure.setOnClickListener(this);

        // The code is taken only together with a non-null "city" extra, and may itself be null.
        if (this.getIntent().getStringExtra("city") != null) {
            this.receiveCity = this.getIntent().getStringExtra("city");
            this.receiveCode = this.getIntent().getStringExtra("code");
            this.tvReceiveCode.setText(this.receiveCity);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Anything other than RESULT_OK leaves the current city and code untouched.
                if (resultCode == RESULT_OK) {
                    this.receiveCity = data.getStringExtra("city");
                    this.receiveCode = data.getStringExtra("code");
                    this.tvReceiveCode.setText(receiveCity);
                }
                break;

            default:
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The click ids are the shared layout's departure ids, matching the views bound in
            // initViews.
            case R.id.wo_depa_et_loadcode:
                Intent intent = new Intent();
                intent.putExtra("showArea", "N");
                intent.setClass(this, SiteActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.wo_depa_btn_sure:
                // receiveAddr is the city text currently displayed, not a separately picked value.
                this.receiveAddr = this.tvReceiveCode.getText().toString();
                this.receiveAddrDetail = this.etReceiveAddrDetail.getText().toString();

                //发送广播，将值赋予填写中的发布运单
                Intent intent_d = new Intent("myOrderDest");
                // Both broadcasts use the same three receive* keys. They differ only in action
                // name.
                intent_d.putExtra("receiveCode", this.receiveCode);
                intent_d.putExtra("receiveAddr", this.receiveAddr);
                intent_d.putExtra("receiveAddrDetail", this.receiveAddrDetail);
                // setPackage keeps the broadcast inside this application's own receivers.
                intent_d.setPackage(getPackageName());
                sendBroadcast(intent_d);
                //发送广播，将值赋予修改的发布运单
                Intent intent_r = new Intent("reviseOrderDest");
                intent_r.putExtra("receiveCode", this.receiveCode);
                intent_r.putExtra("receiveAddr", this.receiveAddr);
                intent_r.putExtra("receiveAddrDetail", this.receiveAddrDetail);
                intent_r.setPackage(getPackageName());
                sendBroadcast(intent_r);
                // finish() does not tear the window down at once, so the keyboard can still be
                // hidden afterwards.
                this.finish();

                // 当该方法被调用时, 获取view当前的viewWindow.隐藏软键盘
                View view = getWindow().peekDecorView();
                // The keyboard is hidden only when a decor view exists.
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the departure screen. The receive-specific labels come from
        // initData.
        setContentView(R.layout.activity_work_order_depa);
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates to the base class without change.
        return super.onKeyDown(keyCode, event);
    }

}
