/*
 * Detail screen for a single waybill that also offers a rating action. onCreate reads the order
 * id, then the chain initView, initData, loadDetail binds the views, sets the title, shows the
 * bottom bar and sends hzService.detailWayBill. FinishDetailCallback receives the reply with this
 * activity. The rating button and the popup's sure, cancel and touch handlers are listener objects
 * that get the activity. The popup listeners also get the window. Most fields are package-private,
 * so classes in this package can fill them and call showPopup.
 */
package com.dalrera.jyt.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/*******************************************************
 * 类名        : OrderDetailFinishActivity.java
 * 功能描述    : 讨论中运单详情页面
 *******************************************************/
public class OrderDetailFinishActivity extends BaseActivity {

    TextView terminiView;
    TextView terminiToView;
    TextView distanceView;
    TextView orderNoView;
    TextView truckLengthView;
    TextView sendUserView;
    TextView companyAddrView;
    TextView carrierView;
    TextView plateView;
    TextView telView;
    TextView orderTimeView;
    TextView arrivalTimeView;
    TextView cargoSizeView;
    CircleImageView headImage;

    /**
     * Looked up in loadDetail rather than initView, and made visible just before the detail
     * request is sent.
     */
    LinearLayout bottomLayout;
    /* 运单ID **/
    String orderId;
    /**
     * Only this button is private; it is wired in initView to RatingClickListener.
     */
    private Button ratingButton;
    /**
     * 对司机的评价成绩**/
    RatingBar driverRating;
    /**
     * 对我的评分 **/
    RatingBar myRating;
    TextView driverScoreView;
    String remark;
    ImageView authImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_finish);
        // Read before initView because that chain ends in loadDetail, which sends orderId; moving
        // this line later would send a null ORDERID.
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    /************************************************************************
     * @ Description: 弹出窗口
     * @ Parameters: String content
     * @ Returns: void
     *************************************************************************/
    void showPopup(String content) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View view = mLayoutInflater.inflate(R.layout.base_popupwindow, null, true);

        TextView popcontent = (TextView) view.findViewById(R.id.base_popupwindow_tv_con);
        TextView sure = (TextView) view.findViewById(R.id.base_popupwindow_tv_sure);
        TextView cancle = (TextView) view.findViewById(R.id.base_popupwindow_tv_cancle);
        popcontent.setText(content);

        // Full-screen, focusable popup. The empty BitmapDrawable background lets outside touches
        // and the back key reach it on older platform versions.
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // The window was created just above, so isShowing is false and this block always runs.
        if (!window.isShowing()) {
            window.setOutsideTouchable(true);
            window.showAtLocation(view, Gravity.CENTER, 0, 0);
            // The touch listener sits on the popup's own root view and holds the window, so it can
            // close it.
            view.setOnTouchListener(new FinishPopupTouchListener(this, window));
        }
        // Both buttons get the window as well as the activity, so either one can dismiss the
        // popup.
        sure.setOnClickListener(new FinishPopupSureClickListener(this, window));
        cancle.setOnClickListener(new FinishPopupCancelClickListener(this, window));
    }

    /************************************************************************
     * @ Description: 初始化控件
     * @ Parameters:
     * @ Returns: void
     * @ Called By: onCreate
     *************************************************************************/
    private void initView() {
        terminiView = (TextView) findViewById(R.id.order_item_termini);
        terminiToView = (TextView) findViewById(R.id.order_item_termini_to);
        distanceView = (TextView) findViewById(R.id.order_item_distance);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        truckLengthView = (TextView) findViewById(R.id.tv_truck_length);
        sendUserView = (TextView) findViewById(R.id.tv_send_cargo_user);
        companyAddrView = (TextView) findViewById(R.id.tv_company_addr);
        carrierView = (TextView) findViewById(R.id.tv_carrier);
        plateView = (TextView) findViewById(R.id.tv_truck_plate);
        telView = (TextView) findViewById(R.id.tv_tel);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        arrivalTimeView = (TextView) findViewById(R.id.tv_arrival_time);
        authImage = (ImageView) findViewById(R.id.orderinfo_iv_auth);
        // Bound to different view ids than the finished-order screen: rb_drivers_rating and
        // ratingBar1.
        driverRating = (RatingBar) findViewById(R.id.rb_drivers_rating);
        myRating = (RatingBar) findViewById(R.id.ratingBar1);
        cargoSizeView = (TextView) findViewById(R.id.tv_cargo_size);
        driverScoreView = (TextView) findViewById(R.id.orderinfo_tv_driver_score);
        headImage = (CircleImageView) findViewById(R.id.orderinfo_finish_iv_headimg);
        backView.setVisibility(View.VISIBLE);
        ratingButton = (Button) findViewById(R.id.btn_rating);
        // The rating button's listener gets only the activity.
        ratingButton.setOnClickListener(new RatingClickListener(this));
        // Called last, so every view field above is bound before the request is sent and its reply
        // arrives.
        initData();
    }

    /************************************************************************
     * @ Description: 初始化数据
     * @ Parameters:
     * @ Returns: void
     * @ Called By: initView
     *************************************************************************/
    private void initData() {
        // Sets the title before the request, so it shows while the reply is pending.
        titleText.setText("运单详情");
        loadDetail();
    }

    /************************************************************************
     * @ Description: 加载运单详情
     * @ Parameters:
     * @ Returns: void
     * @ Called By: initData
     *************************************************************************/
    private void loadDetail() {
        // Bound here rather than in initView. The request below is sent only after this lookup.
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        Map<String, String> p = new HashMap<String, String>();
        bottomLayout.setVisibility(View.VISIBLE);
        // Calls getUserId directly on the stored user info, so a stored user is required.
        p.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
        p.put("ORDERID", orderId);
        // Uses the orderId read in onCreate; the reply goes to FinishDetailCallback.
        ApiRequest.request(this, "hzService.detailWayBill", p, new FinishDetailCallback(this));
    }
}
