/*
 * Edits an existing transport order. The form is filled from the starting Intent's extras.
 * Departure and destination sites come back through onActivityResult (request codes 2 and 3) and
 * through a broadcast receiver for the actions "reviseOrderDepa" and "reviseOrderDest". A truck
 * pick (code 1) sets driverId and the driver fields. Submitting sends every field, plus the stored
 * user id, to "freight.updateTransportOrder". onCreate sets orderStatus before initViews because
 * initViews reads it to decide whether the truck block is shown.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 修改运输详情界面
 */
public class ReviseOrderActiity extends BaseActivity{

    /**
     * String form of the int extra "status", or "-1" when the extra is absent.
     */
    private String orderStatus;
    /**
     * Site codes and addresses sent on submit; seeded from extras in populateFields and replaced
     * by picker results.
     */
    String loadingCode;
    String loadingCity;
    String loadingAddr;
    String receiveCode;
    String receiveCity;
    String receiveAddr;
    /**
     * Used both to show the arrive date and, through the view text, to send it.
     */
    private String DATE_PATTERN = "yyyy-MM-dd";
    private BroadcastReceiver orderReceiver;
    private IntentFilter receiverFilter;
    /**
     * These request codes must match the cases in onActivityResult.
     */
    private final int REQUEST_LOADING_CODE = 2;
    private final int REQUEST_RECEIVE_CODE = 3;
    private final int REQUEST_TRUCK = 1;
    /**
     * Set to the current time by initCalendar; updateArriveDate formats whatever it holds.
     */
    Calendar calendar;

    DatePickerDialog.OnDateSetListener dateSetListener = new ReviseOrderDateSetListener(this);

    EditText orderNoEdit, goodNameEdit, consignorEdit,consignorTelEdit,
            consigneeEdit, consigneeTelEdit;
    private EditText goodSizeEdit, feeEdit;
    TextView loadCodeView, receiveCodeView,arriveDateView;
    private EditText remarkEdit;
    private Spinner sizeTypeSpinner;
    private Button reviseButton;
    private RelativeLayout truckLayout;
    private TextView truckPlateView,carEditView, driverNameView;
    TextView driverPhoneView;
    private String driverId;

    /**
     * A plain string comparison is enough, because zero-padded yyyy-MM-dd strings sort in date
     * order; today compares as 0 and counts as not past.
     */
    boolean isNotPastDate(String dateString) {
        String nowDate = DateUtil.formatCurrentTime("yyyy-MM-dd");
        return nowDate.compareTo(dateString) <= 0;
    }

    private void initViews() {

        orderNoEdit = (EditText) findViewById(R.id.re_mission_et_orderno);
        goodNameEdit =(EditText)findViewById(R.id.re_mission_et_good_name);
        goodSizeEdit = (EditText) findViewById(R.id.re_mission_et_good_size);
        consignorEdit = (EditText) findViewById(R.id.re_mission_et_consignor);
        consignorTelEdit = (EditText) findViewById(R.id.re_mission_et_consignor_tel);
        loadCodeView = (TextView) findViewById(R.id.re_mission_et_loadcode);
        consigneeEdit = (EditText) findViewById(R.id.re_mission_et_consignee);
        consigneeTelEdit = (EditText) findViewById(R.id.re_mission_et_consignee_tel);
        receiveCodeView = (TextView) findViewById(R.id.re_mission_et_receivecode);
        feeEdit =  (EditText) findViewById(R.id.re_mission_et_fee);
        arriveDateView = (TextView) findViewById(R.id.re_mission_et_arrivedate);
        remarkEdit = (EditText) findViewById(R.id.re_mission_remark);
        sizeTypeSpinner = (Spinner) findViewById(R.id.re_mission_sp_size_type);
        reviseButton = (Button) findViewById(R.id.btn_revise);
        truckLayout = (RelativeLayout) findViewById(R.id.truck_lay);
        truckPlateView = (TextView) findViewById(R.id.text_revise_car);
        carEditView = (TextView) findViewById(R.id.car_mission_edit);
        driverPhoneView = (TextView) findViewById(R.id.phone_revise_mission);
        driverNameView = (TextView) findViewById(R.id.driver_revise_mission);
        titleView.setText(getResources().getString(R.string.revise_truck_title));
        // For status "1" or "3" the truck block is shown but its four views are disabled, so their
        // click listeners set below do not fire.
        if("1".equals(orderStatus)||"3".equals(orderStatus)){
            truckLayout.setVisibility(View.VISIBLE);
            truckPlateView.setEnabled(false);
            carEditView.setEnabled(false);
            driverPhoneView.setEnabled(false);
            driverNameView.setEnabled(false);
        }

        arriveDateView.setOnClickListener(new ReviseOrderDateClickListener(this));
        loadCodeView.setOnClickListener(new ReviseOrderDepaSiteClickListener(this));
        receiveCodeView.setOnClickListener(new ReviseOrderDestSiteClickListener(this));
        reviseButton.setOnClickListener(new ReviseOrderSubmitClickListener(this));
        truckPlateView.setOnClickListener(new ReviseOrderFleetClickListener(this));
        carEditView.setOnClickListener(new ReviseOrderPlateClickListener(this));
        // Runs last, so every view field is already bound when it is filled.
        populateFields();
    }

    private void populateFields() {
        orderNoEdit.setText(getIntent().getStringExtra("ORDERNO"));
        goodNameEdit.setText(getIntent().getStringExtra("CARGONAME"));
        goodSizeEdit.setText(getIntent().getStringExtra("CARGOSIZE"));
        consignorEdit.setText(getIntent().getStringExtra("CONSIGNOR"));
        consignorTelEdit.setText(getIntent().getStringExtra("CONSIGNORTEL"));
        loadingCode = getIntent().getStringExtra("LOADINGCODE");
        loadingAddr = getIntent().getStringExtra("LOADINGADDR");
        receiveCode = getIntent().getStringExtra("RECEIVECODE");
        receiveAddr = getIntent().getStringExtra("RECEIVEADDR");
        // Two extras are concatenated, and a missing extra turns into the text "null". Both
        // missing gives "nullnull"; an empty code-address with a missing address gives "null".
        // Either case clears the view.
        loadCodeView.setText(getIntent().getStringExtra("LOADINGCODEADDR")
                +getIntent().getStringExtra("LOADINGADDR"));
        if("null".equals(loadCodeView.getText().toString())
                ||"nullnull".equals(loadCodeView.getText().toString())){
            loadCodeView.setText("");
        }
        consigneeEdit.setText(getIntent().getStringExtra("CONSIGNEE"));
        consigneeTelEdit.setText(getIntent().getStringExtra("CONSIGNEETEL"));
        receiveCodeView.setText(getIntent().getStringExtra("RECEIVECODEADDR")
                +getIntent().getStringExtra("RECEIVEADDR"));
        if("null".equals(receiveCodeView.getText().toString())
                ||"nullnull".equals(receiveCodeView.getText().toString())){
            receiveCodeView.setText("");
        }
        feeEdit.setText(getIntent().getStringExtra("FEE"));
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=null;
        // On a parse failure the stack trace is printed and date stays null, so the view keeps its
        // layout text.
        try {
            if(!AppUtil.isEmpty(getIntent().getStringExtra("ARRIVEDATE"))){
                date = sdf.parse(getIntent().getStringExtra("ARRIVEDATE"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date!=null){
            Calendar c =Calendar.getInstance();
            c.setTime(date);
            // The parsed date is reformatted through DateUtil with the same pattern before
            // display.
            arriveDateView.setText(DateUtil.format2(c, DATE_PATTERN));
        }
        remarkEdit.setText(getIntent().getStringExtra("REMARK"));
        final List<String> sizeTypeList = new ArrayList<String>();
        sizeTypeList.add("立方米");
        sizeTypeList.add("吨");
        ArrayAdapter<String>sizeTypeAdapter = new ArrayAdapter<String>(this, R.layout.add_mission_spinner_item, sizeTypeList);
        sizeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeTypeSpinner.setAdapter(sizeTypeAdapter);
        // Selects the index whose label equals the "CARGOSIZETYPE" extra; with no match, the
        // adapter's first item stays selected.
        for(int i=0; i<sizeTypeList.size();i++){
            if(getIntent().getStringExtra("CARGOSIZETYPE").equals(sizeTypeList.get(i))){
                sizeTypeSpinner.setSelection(i);
            }
        }
        truckPlateView.setText(getIntent().getStringExtra("TRUCKPLATE"));
        if("null".equals(truckPlateView.getText().toString())){
            truckPlateView.setText("");
        }
        driverPhoneView.setText(getIntent().getStringExtra("DRIVERTEL"));
        driverNameView.setText(getIntent().getStringExtra("DRIVERNAME"));
    }

    private void initCalendar(){
        calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment.
        calendar.add(Calendar.DAY_OF_MONTH, 0);
    }

    /**
     * The view text is what submitRevision sends, so this is how a picked date reaches the
     * request.
     */
    final void updateArriveDate(){
        arriveDateView.setText(DateUtil.format2(calendar, DATE_PATTERN));
    }

    /**
     * Sends the fields as shown, with no local validation. Null site codes and addresses become
     * "", and a missing spinner selection sends an empty cargoSizeType.
     */
    final void submitRevision(){
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id comes from UserInfoStore, not from the Intent.
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", getIntent().getStringExtra("id"));
        params.put("orderNo",orderNoEdit.getText().toString());
        params.put("cargoName", goodNameEdit.getText().toString());
        params.put("cargoSize", goodSizeEdit.getText().toString());
        params.put("cargoSizeType", sizeTypeSpinner.getSelectedItem() == null ? "" : sizeTypeSpinner.getSelectedItem().toString());
        params.put("consignor", consignorEdit.getText().toString());
        params.put("consignorTel", consignorTelEdit.getText().toString());
        params.put("loadingCode", loadingCode == null ? "" : loadingCode);
        params.put("loadingAddr", loadingAddr == null ? "" : loadingAddr);
        params.put("consignee", consigneeEdit.getText().toString());
        params.put("consigneeTel", consigneeTelEdit.getText().toString());
        params.put("receiveCode", receiveCode == null ? "" : receiveCode);
        params.put("receiveAddr", receiveAddr == null ? "" : receiveAddr);
        params.put("fee", feeEdit.getText().toString());
        params.put("arriveDate", arriveDateView.getText().toString());
        params.put("remark", remarkEdit.getText().toString());
        // driverId is set only by a successful truck pick in onActivityResult, so without one the
        // key is left out.
        if(!AppUtil.isEmpty(driverId)){
            params.put("driverId",driverId);
        }
        HttpUtil.sendAsync(this, "freight.updateTransportOrder", params, new ReviseOrderCallback(this));
    }

    /**
     * Needs orderReceiver and receiverFilter to exist first; onCreate creates both before calling
     * this.
     */
    public void registerOrderReceiver(){
        receiverFilter.addAction("reviseOrderDepa");
        receiverFilter.addAction("reviseOrderDest");
        registerReceiver(orderReceiver, receiverFilter);
    }

    /**
     * Results other than RESULT_OK leave all fields unchanged. A site pick replaces the shown text
     * and the code, but the matching address field keeps its earlier value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TRUCK:
                if (resultCode == Activity.RESULT_OK) {
                    driverId = data.getStringExtra("driverId");
                    String plate = data.getStringExtra("truckPlate");
                    String driver = data.getStringExtra("driverName");
                    String driverTel = data.getStringExtra("driverTel");
                    truckPlateView.setText(plate);
                    driverNameView.setText(driver);
                    driverPhoneView.setText(driverTel);
                }
                break;
            case REQUEST_LOADING_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String selectedCity = data.getStringExtra("city");
                    loadingCode = data.getStringExtra("code");
                    loadCodeView.setText(selectedCity);
                }
                break;
            case REQUEST_RECEIVE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String selectedCity = data.getStringExtra("city");
                    receiveCode = data.getStringExtra("code");
                    receiveCodeView.setText(selectedCity);
                }
                break;
            default:
                break;
        }
        // Called for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revise_order_activity);
        orderReceiver = new ReviseOrderSiteReceiver(this);
        receiverFilter = new IntentFilter();
        // Registered before the views exist, and paired with unregisterReceiver in onDestroy.
        registerOrderReceiver();
        initCalendar();
        // Must come before initViews, which reads orderStatus to show or hide the truck block.
        orderStatus = String.valueOf(getIntent().getIntExtra("status",-1));
        initViews();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
        }
        super.onDestroy();
    }
}
