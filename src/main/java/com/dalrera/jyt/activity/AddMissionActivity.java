/*
 * Collects a new waybill from a form and sends it as "freight.addTransportOrder" through
 * HttpUtil.sendAsync, with AddMissionCallback taking the answer. The driver either comes fixed
 * from the launching intent or comes back from FleetSelectActivity through onActivityResult under
 * request code 1. The sites are picked in SiteActivity, tagged "AMDepa" or "AMDest", while an
 * AddMissionReceiver is registered for "myOrderDepa" and "myOrderDest" from onCreate until
 * onDestroy. The arrival date lives in selectedDate and reaches the screen through updateDateText.
 * publishOrder walks the required fields in form order before anything is sent.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 发布运单界面，表单与修改运单相同。从车队成员详情进入时（myFleetInfo 为 "Y"）司机已由 extras 给定；
 * 装卸货地址由 WorkOrderDepaActivity / WorkOrderDestActivity 以广播送回。
 */
public class AddMissionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading site code and detail address that publishOrder sends; no line of this class assigns
     * them, so they go out as whatever they hold, null by default.
     */
    String loadCode, loadAddr, loadAddrDetail;
    String receiveCode, receiveAddr, receiveAddrDetail;
    /**
     * Their text, not the codes above, is what publishOrder's required check reads.
     */
    TextView loadAddrText, receiveAddrText;
    /**
     * Arrival date behind the picker; onCreate starts it at the current moment, and it seeds the
     * dialog's year, month and day.
     */
    Calendar selectedDate;
    private TextView arriveDateText, truckPlateText, driverNameText, driverTelText;
    private EditText orderNoEdit, goodNameEdit, goodSizeEdit, consignorEdit, consignorTelEdit,
            consigneeEdit, consigneeTelEdit, feeEdit, remarkEdit;
    private Spinner sizeTypeSpinner;
    /**
     * Sent as driverId; it is filled from the extras in fleet mode or from FleetSelectActivity's
     * result, otherwise null. It is filled together with driverTelText, which is the field
     * publishOrder checks for a chosen driver.
     */
    private String driverId;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revise_order_activity);
        titleView.setText(getResources().getString(R.string.mysleet_task_publish));
        orderNoEdit = (EditText) findViewById(R.id.re_mission_et_orderno);
        goodNameEdit = (EditText) findViewById(R.id.re_mission_et_good_name);
        goodSizeEdit = (EditText) findViewById(R.id.re_mission_et_good_size);
        consignorEdit = (EditText) findViewById(R.id.re_mission_et_consignor);
        consignorTelEdit = (EditText) findViewById(R.id.re_mission_et_consignor_tel);
        loadAddrText = (TextView) findViewById(R.id.re_mission_et_loadcode);
        consigneeEdit = (EditText) findViewById(R.id.re_mission_et_consignee);
        consigneeTelEdit = (EditText) findViewById(R.id.re_mission_et_consignee_tel);
        receiveAddrText = (TextView) findViewById(R.id.re_mission_et_receivecode);
        feeEdit = (EditText) findViewById(R.id.re_mission_et_fee);
        arriveDateText = (TextView) findViewById(R.id.re_mission_et_arrivedate);
        remarkEdit = (EditText) findViewById(R.id.re_mission_remark);
        sizeTypeSpinner = (Spinner) findViewById(R.id.re_mission_sp_size_type);
        truckPlateText = (TextView) findViewById(R.id.text_revise_car);
        driverNameText = (TextView) findViewById(R.id.driver_revise_mission);
        driverTelText = (TextView) findViewById(R.id.phone_revise_mission);

        // The unit labels themselves are sent as cargoSizeType, so changing their text changes
        // what the server receives.
        ArrayAdapter<String> sizeTypeAdapter = new ArrayAdapter<String>(this, R.layout.add_mission_spinner_item,
                new String[]{"立方米", "吨"});
        sizeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeTypeSpinner.setAdapter(sizeTypeAdapter);
        selectedDate = Calendar.getInstance();

        // In fleet mode the driver and truck come fixed from the extras and the edit control is
        // hidden; the plate gets no click listener, so the driver cannot be changed on this
        // screen.
        if ("Y".equals(getIntent().getStringExtra("myFleetInfo"))) {
            driverId = getIntent().getStringExtra("driverId");
            truckPlateText.setText(getIntent().getStringExtra("truckPlate"));
            driverNameText.setText(getIntent().getStringExtra("driverName"));
            driverTelText.setText(getIntent().getStringExtra("driverTel"));
            findViewById(R.id.car_mission_edit).setVisibility(View.GONE);
        } else {
            // Otherwise both the plate and the edit control open FleetSelectActivity (see
            // onClick).
            truckPlateText.setOnClickListener(this);
            findViewById(R.id.car_mission_edit).setOnClickListener(this);
        }
        loadAddrText.setOnClickListener(this);
        receiveAddrText.setOnClickListener(this);
        arriveDateText.setOnClickListener(this);
        findViewById(R.id.btn_revise).setOnClickListener(this);

        // Registered before the user can open SiteActivity, so a site broadcast sent while this
        // screen lives is caught.
        receiver = new AddMissionReceiver(this);
        IntentFilter filter = new IntentFilter("myOrderDepa");
        filter.addAction("myOrderDest");
        registerReceiver(receiver, filter);
    }

    /**
     * Writes selectedDate into the date field with the pattern yyyy-MM-dd; until this runs the
     * field keeps the layout's text, and that text is what publishOrder sends as arriveDate.
     */
    final void updateDateText() {
        arriveDateText.setText(DateUtil.format2(selectedDate, "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both entries open the fleet picker with request code 1, which onActivityResult
            // matches.
            case R.id.text_revise_car:
            case R.id.car_mission_edit:
                startActivityForResult(new Intent(this, FleetSelectActivity.class), 1);
                break;
            case R.id.re_mission_et_loadcode:
                // The loading and receiving picks differ only in the type extra: "AMDepa" for
                // loading, "AMDest" for receiving.
                startActivity(new Intent(this, SiteActivity.class).putExtra("showArea", "N").putExtra("type", "AMDepa"));
                break;
            case R.id.re_mission_et_receivecode:
                startActivity(new Intent(this, SiteActivity.class).putExtra("showArea", "N").putExtra("type", "AMDest"));
                break;
            case R.id.re_mission_et_arrivedate:
                // Calendar counts months from 0, the same base DatePickerDialog takes, so MONTH
                // passes straight through; AddMissionDateListener receives the pick.
                new DatePickerDialog(this, new AddMissionDateListener(this), selectedDate.get(Calendar.YEAR),
                        selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_revise:
                publishOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 必填项按表单顺序检查，第一个空项提示后不再提交。
     */
    private void publishOrder() {
        // required and messages are matched by index and must keep the same length and order. The
        // driver check reads driverTelText. Example: a driver is chosen but the order number is
        // empty, so the loop stops at index 1 and shows "运单编号不能为空".
        TextView[] required = {driverTelText, orderNoEdit, goodNameEdit, consignorEdit, consignorTelEdit,
                loadAddrText, consigneeEdit, consigneeTelEdit, receiveAddrText};
        String[] messages = {"请选择司机", "运单编号不能为空", "货物名称不能为空", "发货人不能为空", "发货人电话不能为空",
                "装货地址不能为空", "收货人不能为空", "收货人电话不能为空", "收货地址不能为空"};
        for (int i = 0; i < required.length; i++) {
            // Only an exact empty string fails; text made only of spaces passes.
            if ("".equals(required[i].getText().toString())) {
                AppUtil.showToast(this, messages[i]);
                return;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("driverId", driverId);
        params.put("orderNo", orderNoEdit.getText().toString());
        params.put("cargoName", goodNameEdit.getText().toString());
        params.put("cargoSize", goodSizeEdit.getText().toString());
        params.put("cargoSizeType", sizeTypeSpinner.getSelectedItem().toString());
        params.put("consignor", consignorEdit.getText().toString());
        params.put("consignorTel", consignorTelEdit.getText().toString());
        // The codes and detail addresses come from the fields, not from the text views checked
        // above.
        params.put("loadingCode", loadCode);
        params.put("loadingAddr", loadAddrDetail);
        params.put("consignee", consigneeEdit.getText().toString());
        params.put("consigneeTel", consigneeTelEdit.getText().toString());
        params.put("receiveCode", receiveCode);
        params.put("receiveAddr", receiveAddrDetail);
        params.put("fee", feeEdit.getText().toString());
        // The date field's text is sent as shown, so a date never picked sends whatever the field
        // shows.
        params.put("arriveDate", arriveDateText.getText().toString());
        params.put("remark", remarkEdit.getText().toString());
        // Returns at once; AddMissionCallback handles the answer.
        HttpUtil.sendAsync(this, "freight.addTransportOrder", params, new AddMissionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fleet picker's request (1) with RESULT_OK replaces the driver; a cancelled pick
        // leaves the previous driver in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            driverId = data.getStringExtra("driverId");
            truckPlateText.setText(data.getStringExtra("truckPlate"));
            driverNameText.setText(data.getStringExtra("driverName"));
            driverTelText.setText(data.getStringExtra("driverTel"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the system reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
