/*
 * Shows one transport order, identified by the "oid" extra. It requests the order detail and its
 * receipt list asynchronously, with results handled by separate callback classes. fillOrderInfo
 * reads every displayed field from the static infoMap, which getInfoMap also exposes to other
 * classes, so that map must hold the detail before fillOrderInfo runs. orderStatus, taken from
 * infoMap, decides which of delete, finish, stop and the title's revise action are shown. Each
 * action first opens a confirmation dialog whose positive button, handled by
 * OrderActionClickListener, receives a type of "delete", "finish" or "stop" and leads to the
 * matching server request. A receiver for "myOrderInfo" is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.WorkOrderReceiptAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.ScrollInListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDestSimple, tvLoadingCity, tvReceiveCity;
    private TextView tvTruckPlate, tvLocation, tvRefuseReason, tvRefuseTitle;
    private TextView tvCargoName, tvCargoSize, tvConsignor, tvLoadingAddr, tvConsignee, tvReceiveAddr;
    private TextView tvFee, tvDate, tvRemark;
    private ImageView ivPhone;
    private ScrollInListView listView;
    private List<Map<String, String>> contacts;
    private LinearLayout llDelete, llRevise, llStop;
    WorkOrderReceiptAdapter adapter;
    String orderId;

    int initialStatus = 2;
    /**
     * Set from infoMap in fillOrderInfo. It is 0 before that.
     */
    int orderStatus;

    /**
     * Pattern used to display the expected arrival date without its time part.
     */
    private String datePattern = "yyyy-MM-dd";
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    EditText etStopReason;
    /**
     * Static, so it is shared by every instance of this screen. initViews replaces it with a fresh
     * map each time the screen is built.
     */
    static Map<String, String> infoMap;

    /**
     * Returns whichever map the most recently built instance installed.
     */
    public static Map<String, String> getInfoMap() {
        return infoMap;
    }


    private void initViews() {
        listView = (ScrollInListView) findViewById(R.id.orderinfo_list);
        tvDestSimple = (TextView) findViewById(R.id.order_info_tv_dest_simple);
        tvLoadingCity = (TextView) findViewById(R.id.order_info_tv_depa);
        tvReceiveCity = (TextView) findViewById(R.id.order_info_tv_dest);

        tvTruckPlate = (TextView) findViewById(R.id.order_info_truckplate);
        tvLocation = (TextView) findViewById(R.id.order_info_order_location);
        tvRefuseTitle = (TextView) findViewById(R.id.orderinfo_refuse_title);
        tvRefuseReason = (TextView) findViewById(R.id.order_info_tv_refuse_reason);
        tvCargoName = (TextView) findViewById(R.id.order_info_cargoName);
        tvCargoSize = (TextView) findViewById(R.id.order_info_cargoSize);
        tvConsignor = (TextView) findViewById(R.id.order_info_consignor);
        tvLoadingAddr = (TextView) findViewById(R.id.order_info_loadingAddr);
        tvConsignee = (TextView) findViewById(R.id.order_info_consignee);
        tvReceiveAddr = (TextView) findViewById(R.id.order_info_receiveAddr);
        tvFee = (TextView) findViewById(R.id.order_info_fee);
        tvDate = (TextView) findViewById(R.id.order_info_date);
        tvRemark = (TextView) findViewById(R.id.order_info_remark);

        ivPhone = (ImageView) findViewById(R.id.gs_info_tv_phone);
        llDelete = (LinearLayout) findViewById(R.id.ll_order_delete);
        llRevise = (LinearLayout) findViewById(R.id.ll_order_revise);
        llStop = (LinearLayout) findViewById(R.id.ll_order_stop);

        // The title-right revise action starts hidden. updateActionButtons reveals it for statuses
        // 0 to 3.
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setText("修改");
        tvTitleRight.setOnClickListener(new ReviseOrderClickListener(this));
        // Starts with an empty list. Receipt rows are supplied after loadReceiptDetail's request
        // completes.
        adapter = new WorkOrderReceiptAdapter(this, R.layout.fragment_work_order_receipt_item, new ArrayList<Map<String, Object>>());
        listView.setAdapter(adapter);

        contacts = new ArrayList<Map<String, String>>();
        // Reads the same "oid" extra that onCreate already read.
        orderId = getIntent().getStringExtra("oid");
        // Reset before the requests below are sent, so values from a previous order are not shown.
        infoMap = new HashMap<String, String>();
        // Refusal details stay hidden unless updateActionButtons sees status 2.
        tvRefuseTitle.setVisibility(View.GONE);
        tvRefuseReason.setVisibility(View.GONE);

        llDelete.setOnClickListener(this);
        llRevise.setOnClickListener(this);
        llStop.setOnClickListener(this);
        ivPhone.setOnClickListener(this);

        // Both calls return at once. Their results come back through WorkOrderInfoCallback and
        // WorkOrderListCallback.
        this.loadOrderDetail();
        this.loadReceiptDetail();
    }

    /**
     * 请求运单详情
     */
    final void loadOrderDetail() {
        // Every request from this screen sends the stored user id and this order's id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", this.orderId);
        HttpUtil.sendAsync(this, "freight.transportOrderDetail", params, new WorkOrderInfoCallback(this));

    }

    /**
     * Status mapping: 0 and 2 show delete and hide finish; 1, 3, 4 and 5 hide delete and show
     * finish; 6 and -1 hide both. Any other value leaves the earlier visibility. Example: status 4
     * hides delete, shows finish and stop, and leaves the title action hidden because 4 is outside
     * 0 to 3.
     */
    private void updateActionButtons() {
        if (orderStatus == 0) {
            llDelete.setVisibility(View.VISIBLE);
            llRevise.setVisibility(View.GONE);
        } else if (orderStatus == 1) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.VISIBLE);
        } else if (orderStatus == 2) {
            llDelete.setVisibility(View.VISIBLE);
            llRevise.setVisibility(View.GONE);

            // The refusal title and reason are only revealed here, never hidden again by this
            // method.
            tvRefuseTitle.setVisibility(View.VISIBLE);
            tvRefuseReason.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.VISIBLE);
        } else if (orderStatus == 4) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.VISIBLE);
        } else if (orderStatus == 5) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.VISIBLE);
        } else if (orderStatus == 6) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.GONE);
        } else if (orderStatus == -1) {
            llDelete.setVisibility(View.GONE);
            llRevise.setVisibility(View.GONE);
        }
        // Terminating is offered wherever finishing is.
        llStop.setVisibility(llRevise.getVisibility());

        // This only ever sets VISIBLE, so once shown the title action stays shown for the life of
        // the screen.
        if (0 == orderStatus || 1 == orderStatus || 2 == orderStatus || 3 == orderStatus) {
            tvTitleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用运单详情更新UI
     */
    final void fillOrderInfo() {
        // The status must be read first, because updateActionButtons and the location branch below
        // depend on it.
        this.orderStatus = MapValueUtil.getInt(infoMap, "orderStatus");
        this.updateActionButtons();
        this.tvDestSimple.setText(MapValueUtil.getString(infoMap, "simple"));
        List<Map<String, String>> province = AppUtil.getProvinces(this);
        // Receive codes longer than two characters are cut to their first two. That pair is looked
        // up as a key in each province map, e.g. a six-digit code is looked up by its leading two
        // digits.
        String code = MapValueUtil.getString(infoMap, "receiveCode");
        if (code.length() > 2) {
            code = code.substring(0, 2);
        }
        // Every province map is checked. Each hit repaints the badge, so the last matching map's
        // colour wins. Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse.
        if (province.size() > 0 && code != null) {
            for (int i = 0; i < province.size(); i++) {
                String color = province.get(i).get(code);
                if (color != null) {
                    tvDestSimple.setText(MapValueUtil.getString(infoMap, "simple"));
                    // The oval is sized from the badge's current width and height.
                    tvDestSimple.setBackgroundDrawable(AppUtil.createOvalDrawable(tvDestSimple.getWidth(), tvDestSimple.getHeight(), Color.parseColor(color)));
                }
            }
        } else {
            AppUtil.getProvinces(this);
        }


        this.tvLoadingCity.setText(MapValueUtil.getString(infoMap, "loadingCity"));
        this.tvReceiveCity.setText(MapValueUtil.getString(infoMap, "receiveCity"));

        // Plate, driver name and driver phone are joined by two spaces each.
        this.tvTruckPlate.setText(MapValueUtil.getString(infoMap, "truckPlate")
                + "  " + MapValueUtil.getString(infoMap, "driverName")
                + "  " + MapValueUtil.getString(infoMap, "driverTel"));
        this.tvTitle.setText(MapValueUtil.getString(infoMap, "orderNo"));

        // Status 6 shows a fixed resource string in place of the reported location.
        if (6 == orderStatus) {
            this.tvLocation.setText(R.string.order_info_order_location);
        } else {
            this.tvLocation.setText(MapValueUtil.getString(infoMap, "locAddr"));
        }
        this.tvRefuseReason.setText(MapValueUtil.getString(infoMap, "reason"));
        this.tvCargoName.setText(MapValueUtil.getString(infoMap, "cargoName"));

        // When the size is empty or the literal text "null", the unit is not appended. Otherwise
        // size 20 with type t shows as 20t.
        if ("".equals(MapValueUtil.getString(infoMap, "cargoSize")) || "null".equals(MapValueUtil.getString(infoMap, "cargoSize"))) {
            this.tvCargoSize.setText(MapValueUtil.getString(infoMap, "cargoSize"));
        } else {
            this.tvCargoSize.setText(MapValueUtil.getString(infoMap, "cargoSize") + MapValueUtil.getString(infoMap, "cargoSizeType"));
        }
        this.tvConsignor.setText(MapValueUtil.getString(infoMap, "consignor"));
        // Each address is the region text followed directly by the detail, with no separator.
        this.tvLoadingAddr.setText(MapValueUtil.getString(infoMap, "loadingCodeAddr") + MapValueUtil.getString(infoMap, "loadingAddr"));
        this.tvConsignee.setText(MapValueUtil.getString(infoMap, "consignee"));
        this.tvReceiveAddr.setText(MapValueUtil.getString(infoMap, "receiveCodeAddr") + MapValueUtil.getString(infoMap, "receiveAddr"));
        this.tvFee.setText(MapValueUtil.getString(infoMap, "Fee"));
        this.tvRemark.setText(MapValueUtil.getString(infoMap, "remark"));

        // Cleared first so that a repeated fill does not add duplicates. The three entries,
        // publisher, consignor and consignee, always appear in that order for the call popup.
        contacts.clear();
        Map<String, String> driver = new HashMap<String, String>();
        driver.put("name", "发布人电话");
        driver.put("tel", MapValueUtil.getString(infoMap, "driverTel"));
        contacts.add(driver);

        Map<String, String> consignor = new HashMap<String, String>();
        consignor.put("name", "发货人电话");
        consignor.put("tel", MapValueUtil.getString(infoMap, "consignorTel"));
        contacts.add(consignor);

        Map<String, String> consignee = new HashMap<String, String>();
        consignee.put("name", "收货人电话");
        consignee.put("tel", MapValueUtil.getString(infoMap, "consigneeTel"));
        contacts.add(consignee);

        // The server value is parsed as a full timestamp and redisplayed with datePattern,
        // dropping the time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String hopeArriveDate;
        if (!AppUtil.isEmpty(MapValueUtil.getString(infoMap, "arriveDate"))) {
            try {
                Date utilDate = dateFormat.parse(MapValueUtil.getString(infoMap, "arriveDate"));

                Calendar arriveDate = Calendar.getInstance();
                arriveDate.setTime(utilDate);
                hopeArriveDate = DateUtil.format2(arriveDate, datePattern);
                tvDate.setText(hopeArriveDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tvDate.setText("");
        }
    }

    /**
     * Only "stop" adds the reason input. etStopReason is a field, so the positive-button listener
     * can read what was typed. For other types the field keeps whatever a prior stop dialog left.
     */
    public void showConfirmDialog(String title, String message, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if ("stop".equals(type)) {
            etStopReason = new EditText(this);
            etStopReason.setHint("请输入终止原因");
            etStopReason.setHeight(100);
            etStopReason.setTextColor(getResources().getColor(R.color.black));
            builder.setView(etStopReason);
        }
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(message);

        // The type string travels with the listener, which chooses the action on confirm.
        builder.setPositiveButton(R.string.msg_notify_info_sure, new OrderActionClickListener(this, type));
        builder.setNegativeButton(R.string.msg_notify_info_cancle, new NoOpOrderDialogListener(this));
        builder.show();
    }

    //终止
    public void overTransportOrder(String reason) {
        // Unlike the other requests, this one also sends the user's termination reason.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", this.orderId);
        params.put("reason", reason);
        HttpUtil.sendAsync(this, "freight.overTransportOrder", params, new TerminateOrderCallback(this));
    }

    public void loadReceiptDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", this.orderId);
        // Sent with the silent variant of the async call, unlike the detail and action requests.
        HttpUtil.sendAsyncSilent(this, "freight.transportOrderReceiptDetail", params, new WorkOrderListCallback(this));
    }

    //删除
    public void deleteOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", this.orderId);
        HttpUtil.sendAsync(this, "freight.delTransportOrder", params, new DeleteOrderCallback(this));
    }

    public void finishOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", UserInfoStore.getUserInfo(this).getUserId());
        params.put("id", this.orderId);

        // The finish result is handled by OrderFinishListener.
        HttpUtil.sendAsync(this, "freight.finishTransportOrder", params, new OrderFinishListener(this));
    }

    public void registerOrderReceiver() {
        // filter must already exist, as onCreate ensures. Calling this twice would add the action
        // again and register the receiver a second time.
        filter.addAction("myOrderInfo");
        this.registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen with no extra handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_delete:
                this.showConfirmDialog("删除消息", "确定删除该运单？", "delete");
                break;
            case R.id.ll_order_revise:
                // Defaults to empty, so a missing flag counts as not signed.
                String isSign = "";
                if (MapValueUtil.getString(infoMap, "isSign") != null) {
                    isSign = MapValueUtil.getString(infoMap, "isSign");
                }
                // Both branches open a "finish" dialog. Only status 4 or 5 with isSign "Y" gets
                // the message saying mutual rating becomes possible. Otherwise the warning says
                // the order is treated as invalid and cannot be rated.
                if ((orderStatus == 4 || orderStatus == 5) && "Y".equals(isSign)) {

                    String title1 = "提示";
                    String content = "确定结束运单号为" + MapValueUtil.getString(infoMap, "orderNo") + "的运单?"
                            + "结束后您和司机都可以相互进行评价，请确认是否继续该操作？";
                    this.showConfirmDialog(title1, content, "finish");

                } else {

                    String title = "提示";
                    String message = "该运单司机到货、签收没有进行反馈，该运单视为无效运单，您和司机都不能进行评价，无评价无法影响信用，请确认是否继续结束该运单？";

                    this.showConfirmDialog(title, message, "finish");
                }
                break;
            case R.id.ll_order_stop:
                this.showConfirmDialog("提示", "确定终止该运单？", "stop");
                break;
            case R.id.gs_info_tv_phone:
                // contacts is empty until fillOrderInfo has run, so an early tap shows an empty
                // list.
                CallPopupMenu.showCallPopup(this, contacts);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_orderinfo);
        orderId = this.getIntent().getStringExtra("oid");
        // receiver and filter must both exist before registerOrderReceiver is called on the next
        // lines.
        receiver = new OrderInfoReceiver(this);
        //创建IntentFilter对象
        filter = new IntentFilter();
        registerOrderReceiver();
        // Runs after registration, so a "myOrderInfo" broadcast can arrive while the views are
        // being set up.
        initViews();
    }

    @Override
    public void onDestroy() {

        if (receiver != null) {
            // Pairs with the registration in onCreate.
            this.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
