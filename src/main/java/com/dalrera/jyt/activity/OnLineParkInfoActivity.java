/*
 * Shows the details of one truck, identified by the truckId intent extra, and lets the viewer call
 * its contact or add the truck to or remove it from favourites. onCreate binds the views, then
 * initData reads the user id and extras and sends a freight.truckInfo request. The isMine extra
 * decides whether the favourite label is shown and which callback receives the reply.
 * showTruckInfo fills every view from a result map and showErrorDialog reports failures; neither
 * is called inside this class, and each request callback is handed this activity. The favourite
 * label's text doubles as the state that onClick checks to choose between collecting and
 * uncollecting.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnLineParkInfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Detail fields written by showTruckInfo; contactorPhoneView's text is also the number offered
     * by the call popup.
     */
    private TextView locationView, truckTypeView, truckLengthView,
            truckWeightView, contactorView, contactorPhoneView;

    /**
     * userId comes from the stored user info and truckId from the intent; every request sends
     * both.
     */
    private String userId, truckId;

    private TextView destView, plateView;
    /**
     * Package-visible; its text, set from the isCollect value, is what onClick compares to choose
     * the favourite request.
     */
    TextView collectStatusView;
    /**
     * Shows the plate's first character on an oval background coloured by that character.
     */
    private TextView plateBadgeView;

    private ImageView callImageView;
    /**
     * Hidden when the reply's location is an empty string; otherwise its click listener gets the
     * reply's lat, lng and locType.
     */
    private LinearLayout locationLayout;

    /**
     * Taken from the mine extra, false when absent; true hides the favourite label and loads
     * through the refresh callback.
     */
    private boolean isMine;
    /**
     * Created on the first showToast call and reused afterwards.
     */
    private Toast toast;

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Builds a one-entry popup list from whatever number showTruckInfo last put in
        // contactorPhoneView, empty text included.
        case R.id.onlinepark_info_ll_call:
            List<Map<String, String>> callGroup = new ArrayList<Map<String, String>>();
            {
                Map<String, String> callItem = new HashMap<String, String>();
                callItem.put("name", "联系电话");
                callItem.put("tel", contactorPhoneView.getText().toString());
                callGroup.add(callItem);
            }
            CallPopupMenu.showCallPopup(this, callGroup);
            break;

        // Only the two exact label texts act; if the label holds anything else, the click does
        // nothing. These literals must match the text of the string resources that showTruckInfo
        // sets.
        case R.id.tv_collect_status:
            if (collectStatusView.getText().toString().equals("取消收藏")) {
                unCollectTruck();
            } else if (collectStatusView.getText().toString().equals("加入收藏")) {
                collectTruck();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // initData attaches listeners to them.
        setContentView(R.layout.activity_online_park_sourse_info);
        initViews();
        initData();
    }

    /**
     * Each text field is set to an empty string when its key's value is empty, so no field keeps
     * older text when this is called again.
     */
    @SuppressWarnings("unchecked")
    void showTruckInfo(Map<String, Object> map) {
        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "placeInfo")))
            destView.setText(MapValueUtil.getString(map, "placeInfo").toString());
        else
            destView.setText("");
        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "truckPlate"))) {
            String plate = MapValueUtil.getString(map, "truckPlate");
            if (plate.length() > 0) {
                // Badge text is the first character, e.g. a plate starting with 京 shows 京, and
                // that same character is the key looked up in each province colour map.
                plateBadgeView.setText(plate.substring(0, 1));
                List<Map<String, String>> platePros = AppUtil
                        .getTruckPlates(this);
                // Scans every map; when more than one holds the character, the last match sets the
                // colour. With no match the background is left as it was.
                for (int i = 0; i < platePros.size(); i++) {

                    String color = platePros.get(i).get(plate.substring(0, 1));
                    if (color != null)
                        plateBadgeView.setBackgroundDrawable(AppUtil
                                .createOvalDrawable(plateBadgeView.getWidth(),
                                        plateBadgeView.getHeight(),
                                        Color.parseColor(color)));

                }
            } else {
                List<String> colors = AppUtil.getProvinceColors(this);
                // Math.random() is in [0, 1), so idx runs from 0 to size - 1 and always indexes a
                // valid colour.
                int idx = (int) (Math.random() * colors.size());
                plateBadgeView.setBackgroundDrawable(AppUtil
                        .createOvalDrawable(plateBadgeView.getWidth(),
                                plateBadgeView.getHeight(),
                                Color.parseColor(colors.get(idx))));
            }
            plateView.setText(MapValueUtil.getString(map, "truckPlate")
                    .toString());
        } else {
            plateView.setText("");
        }
        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "location"))) {
            // With a locTime the text reads location(locTime), e.g. Wuhan and 10:30 give
            // Wuhan(10:30); without it only the location is shown.
            if (!AppUtil.isEmpty(MapValueUtil.getString(map, "locTime")))
                locationView.setText(MapValueUtil.getString(map, "location")
                        .toString()
                        + "("
                        + MapValueUtil.getString(map, "locTime").toString()
                        + ")");
            else
                locationView.setText(MapValueUtil.getString(map, "location")
                        .toString());
        } else {
            locationView.setText("");
        }

        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "truckType")))
            truckTypeView
                    .setText(MapValueUtil.getString(map, "truckType").toString());
        else
            truckTypeView.setText("");

        String trucklength = MapValueUtil.getString(map, "truckLength");
        // A length of "0" counts as missing; "9.6" is shown as 9.6米 with a trailing space.
        if (!"".equals(trucklength) && !"0".equals(trucklength))
            truckLengthView.setText(trucklength + "米 ");
        else
            truckLengthView.setText("");

        // The tonnage key is upper-case, unlike the other keys read here.
        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "TRUCKTON")))
            truckWeightView.setText(MapValueUtil.getString(map, "TRUCKTON")
                    .toString() + "吨");
        else
            truckWeightView.setText("");

        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "contact")))
            contactorView
                    .setText(MapValueUtil.getString(map, "contact").toString());
        else
            contactorView.setText("");

        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "contactTel")))
            contactorPhoneView.setText(MapValueUtil.getString(map, "contactTel")
                    .toString());
        else
            contactorPhoneView.setText("");

        // Only Y or N change the label; any other or empty value leaves its current text.
        String flag = null;
        if (!AppUtil.isEmpty(MapValueUtil.getString(map, "isCollect")))
            flag = MapValueUtil.getString(map, "isCollect").toString();
        if (!AppUtil.isEmpty(flag)) {
            if (flag.equals("Y")) {

                collectStatusView.setText(R.string.car_sourse_info_cancle_collect);

            } else if (flag.equals("N")) {

                collectStatusView.setText(R.string.car_sourse_info_collect);

            }
        }
        // This compares with an empty string directly rather than through AppUtil.isEmpty as the
        // location text above does.
        if ("".equals(MapValueUtil.getString(map, "location"))) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            String lat = MapValueUtil.getString(map, "lat");
            String lng = MapValueUtil.getString(map, "lng");
            String locType = MapValueUtil.getString(map, "locType");
            locationLayout
                    .setOnClickListener(new OnLineParkMapClickListener(this,
                            lat, lng, locType));
        }

    }

    /**
     * Modal error with one confirm button whose handler is given this activity.
     */
    final void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_info);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.msg_notify_info_sure,
                new OnLineParkDialogListener(this));
        builder.show();
    }

    private void initViews() {
        destView = (TextView) findViewById(R.id.tv_onlinepark_info_dest);
        plateView = (TextView) findViewById(R.id.tv_onlinepark_info_number);
        locationView = (TextView) findViewById(R.id.tv_onlinepark_location);
        truckTypeView = (TextView) findViewById(R.id.tv_onlinepark_type);
        truckLengthView = (TextView) findViewById(R.id.tv_onlinepark_length);
        truckWeightView = (TextView) findViewById(R.id.tv_onlinepark_weight);
        contactorView = (TextView) findViewById(R.id.tv_onlinepark_contactor);
        contactorPhoneView = (TextView) findViewById(R.id.tv_onlinepark_contactor_phone);

        callImageView = (ImageView) findViewById(R.id.onlinepark_info_ll_call);
        locationLayout = (LinearLayout) findViewById(R.id.onlinepark_info_ll_location);
        collectStatusView = (TextView) findViewById(R.id.tv_collect_status);
        plateBadgeView = (TextView) findViewById(R.id.park_info_user_img);
    }

    private void initData() {
        // titleView is inherited from BaseActivity.
        titleView.setText(getResources()
                .getString(R.string.tv_online_park_sourse_info));
        // 取用户ID
        userId = UserInfoStore.getUserInfo(this).getUserId();

        // 从intent取值
        Intent intent = getIntent();
        truckId = intent.getStringExtra("truckId");
        @SuppressWarnings("unused")
        String dest = intent.getStringExtra("ylid");

        isMine = intent.getBooleanExtra("mine", false);

        // 呼叫
        callImageView.setOnClickListener(this);

        // 加载车源信息

        if (!isMine) {
            // Trucks that are not the user's own show the favourite label and make it clickable.
            collectStatusView.setVisibility(View.VISIBLE);
            collectStatusView.setOnClickListener(this);
            loadTruckInfo();
        } else if (isMine) {

            collectStatusView.setVisibility(View.GONE);
            // Same request and parameters as loadTruckInfo; only the callback differs.
            loadMineTruckInfo();
        }

    }

    private void loadTruckInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("truckId", truckId);

        // Asynchronous: the reply goes to OnLineParkInfoLoadCallback, not back to this method.
        HttpUtil.sendAsync(this, "freight.truckInfo", params,
                new OnLineParkInfoLoadCallback(this));
    }

    private void loadMineTruckInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("truckId", truckId);

        HttpUtil.sendAsync(this, "freight.truckInfo", params,
                new OnLineParkInfoRefreshCallback(this));
    }

    public void showToast(String msg) {
        if (toast == null)
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Text and duration are reset on the shared Toast each time, so it always shows the latest
        // message.
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 加入收藏
     */
    public void collectTruck() {

        // Sends the user and truck ids to freight.collectTruck; OnLineParkCollectCallback handles
        // the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("truckId", truckId);
        HttpUtil.sendAsync(this, "freight.collectTruck", params,
                new OnLineParkCollectCallback(this));

    }

    /**
     * 取消收藏
     */
    public void unCollectTruck() {

        // Sends the same ids to freight.unCollectTruck; OnLineParkCancelCollectCallback handles
        // the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("truckId", truckId);
        HttpUtil.sendAsync(this, "freight.unCollectTruck", params,
                new OnLineParkCancelCollectCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
