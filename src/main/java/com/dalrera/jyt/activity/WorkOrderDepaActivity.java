/*
 * Lets the user choose a loading city and type a detailed loading address, then hands both back to
 * the order form through broadcasts. The city and its code can come from the launching intent's
 * "city" and "code" extras. They are replaced when SiteActivity returns RESULT_OK for request 1.
 * On confirm, the code, the shown city text and the detail text go out under two actions limited
 * to this app's package, and the screen closes. onCreate must set the layout before initViews, and
 * initViews must run before initData, because initData uses the views it looks up.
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

public class WorkOrderDepaActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLoadCode;
    private EditText etLoadAddr;
    private Button btnSure;
    private String loadCode, loadCity;
    private String loadAddr, loadAddrDetail;
    /**
     * Request code for the SiteActivity picker. onActivityResult matches it as the literal case 1,
     * so changing this value means changing that case too.
     */
    private final int requestCode = 1;


    private void initViews() {
        tvLoadCode = (TextView) findViewById(R.id.wo_depa_et_loadcode);
        etLoadAddr = (EditText) findViewById(R.id.wo_depa_et_loadaddr);
        btnSure = (Button) findViewById(R.id.wo_depa_btn_sure);
    }

    private void initData() {
        this.tvTitle.setText(getResources().getString(R.string.order_info_loadingAddr));
        this.tvLoadCode.setOnClickListener(this);
        this.btnSure.setOnClickListener(this);

        // The preset is applied only when a "city" extra exists. "code" is read without its own
        // check, so it can be null and is then broadcast as null.
        if (this.getIntent().getStringExtra("city") != null) {
            this.loadCity = this.getIntent().getStringExtra("city");
            this.loadCode = this.getIntent().getStringExtra("code");
            this.tvLoadCode.setText(this.loadCity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // On cancel or any other result, the earlier city and code are kept and data is
                // not read.
                if (resultCode == RESULT_OK) {
                    this.loadCity = data.getStringExtra("city");
                    this.loadCode = data.getStringExtra("code");
                    this.tvLoadCode.setText(loadCity);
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
            case R.id.wo_depa_et_loadcode:
                Intent intent = new Intent();
                intent.putExtra("showArea", "N");
                intent.setClass(this, SiteActivity.class);
                // The picker is opened with showArea "N". Its answer arrives in onActivityResult
                // as "city" and "code" extras.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.wo_depa_btn_sure:
                // loadAddr is whatever text the city view holds when confirm is pressed, not a
                // separately stored value.
                this.loadAddr = this.tvLoadCode.getText().toString();
                this.loadAddrDetail = this.etLoadAddr.getText().toString();

                //发送广播，将值赋予填写中的发布运单
                Intent intent_d = new Intent("myOrderDepa");
                // Both broadcasts carry the same three extras. Receivers of either action get
                // identical data.
                intent_d.putExtra("loadCode", this.loadCode);
                intent_d.putExtra("loadAddr", this.loadAddr);
                intent_d.putExtra("loadAddrDetail", this.loadAddrDetail);
                // setPackage restricts delivery to receivers inside this application.
                intent_d.setPackage(getPackageName());
                sendBroadcast(intent_d);
                //发送广播，将值赋予修改的发布运单
                Intent intent_r = new Intent("reviseOrderDepa");
                intent_r.putExtra("loadCode", this.loadCode);
                intent_r.putExtra("loadAddr", this.loadAddr);
                intent_r.putExtra("loadAddrDetail", this.loadAddrDetail);
                intent_r.setPackage(getPackageName());
                sendBroadcast(intent_r);
                // finish() only schedules the close, so the window is still there for the keyboard
                // hiding below.
                this.finish();

                // 当该方法被调用时, 获取view当前的viewWindow.隐藏软键盘
                View view = getWindow().peekDecorView();
                // peekDecorView returns null when no decor view has been created, and then there
                // is nothing to hide.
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
        setContentView(R.layout.activity_work_order_depa);
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged to the base class, so key handling is the default.
        return super.onKeyDown(keyCode, event);
    }

}
