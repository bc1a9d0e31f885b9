/*
 * Shows one fleet member's details and lets the user act on them: call, request coarse location,
 * open orders, change team or invite. onCreate binds the views in initViews; initData then reads
 * the user id and the member id from the Intent extra "id", registers click handlers and sends the
 * freight.teamMemberInfo request, whose reply goes to FleetInfoCallback. The string fields hold
 * the member's data, and refreshView copies them onto the views, choosing one of two layouts by
 * whether status equals "同意". Clicks are routed through onClick by view id, and a team change
 * comes back through onActivityResult under teamRequestCode.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFleetInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout userInfoLayout;

    private TextView contactText;
    private TextView telText;
    private TextView truckTypeText;

    private TextView nameText;
    private TextView telNumberText;
    private TextView teamNameText;

    private TextView statusText;
    private TextView inviteDateText;
    private TextView replyDateText;

    /**
     * These start as empty strings, so name.length() in refreshView gives 0 rather than failing
     * when the field was never assigned.
     */
    String name = "";
    String tel = "";
    String teamName = "";
    String status = "";
    String inviteDate = "";
    String replyDate = "";
    private String userId;
    String truckPlate = "";

    /**
     * Sent with the MyTeamActivity request in onClick and matched in onActivityResult.
     */
    private final int teamRequestCode = 100;
    private final int secondRequestCode = 200;

    long startTime = 0L;

    private TextView avatarText;
    private ImageView callIcon;

    private LinearLayout userLayout; // 没有加入车队布局
    private String fleetId;
    LinearLayout locationLayout; // 显示位置信息
    private LinearLayout locationRow; // 位置
    private LinearLayout taskLayout; // 订单
    private LinearLayout refuseLayout; // 拒绝原因
    private LinearLayout memberInfoLayout; //成员信息
    TextView locationText; // 位置信息
    private TextView taskText; // 订单信息
    private TextView truckPlateText; // 车牌号
    private TextView truckTypeValueText;
    private TextView locationAddrText;

    private TextView locationTimeText;
    private TextView refuseReasonText;

    private LinearLayout byLayout; // 被邀请时的邀请按钮
    TextView byText; // 邀请

    String driverId;

    /**
     * Vehicle and location details read by refreshView in the agreed branch. truckTypes ends up as
     * a joined description: the type, then "、" and the length in 米, then "、" and the weight in 吨.
     */
    String refuseReason;
    String truckTypes;
    String truckLength;
    String truckWeight;
    String locationAddr;
    String locationTime;
    String lat;
    String lng;
    String locType;
    /**
     * Compared in refreshView: "0" and "3" are handled specially, and any other value shows the
     * enable-location row.
     */
    String locStatus; // 定位状态

    /* 初始化控件 */
    private void initViews() {
        userInfoLayout = (RelativeLayout) findViewById(R.id.myfleet_info_userinfo);
        contactText = (TextView) findViewById(R.id.myfleet_info_tv_contants);
        telText = (TextView) findViewById(R.id.myfleet_info_tv_tel);
        truckTypeText = (TextView) findViewById(R.id.myfleet_tv_truck_type);
        nameText = (TextView) findViewById(R.id.myfleet_tv_user_name);
        telNumberText = (TextView) findViewById(R.id.myfleet_tv_user_tel);
        teamNameText = (TextView) findViewById(R.id.myfleet_tv_team_name);
        avatarText = (TextView) findViewById(R.id.myfleet_info_tv_img);
        callIcon = (ImageView) findViewById(R.id.myfleet_info_ll_call); //"打电话"按钮
        statusText = (TextView) findViewById(R.id.myfleet_tv_statue); //"状态"
        inviteDateText = (TextView) findViewById(R.id.myfleet_tv_invite_date); //"邀请日期"
        replyDateText = (TextView) findViewById(R.id.myfleet_tv_reply_date); // "回复时间"
        userLayout = (LinearLayout) findViewById(R.id.myfleet_info_ll_user); // 用户布局
        locationLayout = (LinearLayout) findViewById(R.id.myfleet_ll_location); //"开通粗定位"按钮
        locationRow = (LinearLayout) findViewById(R.id.myfleet_location); // 位置布局
        taskLayout = (LinearLayout) findViewById(R.id.myfleet_ll_task); //运单布局
        refuseLayout = (LinearLayout) findViewById(R.id.myfleet_rl_refuse_reason); //拒绝原因布局
        memberInfoLayout = (LinearLayout) findViewById(R.id.myfleet_rl_member_info); //成员信息
        locationText = (TextView) findViewById(R.id.myfleet_tv_location); //粗定位位置信息
        taskText = (TextView) findViewById(R.id.myfleet_tv_task); //运单信息
        truckPlateText = (TextView) findViewById(R.id.myfleet_tv_truck_plate); // 车牌号
        truckTypeValueText = (TextView) findViewById(R.id.myfleet_tv_truck_type);
        locationAddrText = (TextView) findViewById(R.id.myfleet_tv_loc_addr); // 地址

        locationTimeText = (TextView) findViewById(R.id.myfleet_tv_loc_time); //"定位时间"
        refuseReasonText = (TextView) findViewById(R.id.myfleet_tv_refuse_reason); //"拒绝原因"

        byLayout = (LinearLayout) findViewById(R.id.myfleet_ll_by); //"邀请"
        byText = (TextView) findViewById(R.id.myfleet_tv_by); //邀请

        titleText.setText(getResources().getString(R.string.mysleet_info_actionbar_title));

        // Adds the "发布运单" text button to the title bar. refreshView hides it again when the member
        // has not agreed.
        v_setupPublishButton();

        byLayout.setOnClickListener(new InviteClickListener(this));

    }

    private void v_setupPublishButton() {
        rightTextButton.setVisibility(View.VISIBLE); // 设置title "发布运单"
        rightTextButton.setText("发布运单");
        rightTextButton.setOnClickListener(new AddMissionClickListener(this));
    }

    // 加入车队
    void joinTeam(String tel) {
        // Sends freight.joinTeam with the current user id and the given phone number;
        // InviteResultCallback receives the reply. userId must already have been set by initData.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("tel", tel);
        HttpUtil.sendAsync(this, "freight.joinTeam", params, new InviteResultCallback(this));
    }

    /* 初始化数据 */
    private void initData() {
        // userId must be read before loadMemberInfo below, which puts it into the request.
        userId = UserInfoStore.getUserInfo(this).getUserId();

        // The member record id is sent as "id" to freight.teamMemberInfo and is also passed on to
        // MyTeamActivity.
        fleetId = getIntent().getStringExtra("id");

        locationLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        teamNameText.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        // Runs last, after userId and fleetId are set, because both go into the request.
        loadMemberInfo(); // 加载成员信息
    }

    /**
     * Description 获取成员信息
     */
    private void loadMemberInfo() {
        // Builds the request from userId and fleetId. The reply is handled asynchronously by
        // FleetInfoCallback, so this method returns before any data is shown.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("id", fleetId);

        HttpUtil.sendAsync(this, "freight.teamMemberInfo", params, new FleetInfoCallback(this));
    }

    /**
     * Description 刷新视图
     */
    final void refreshView() {
        /** 头像 **/
        if (name.length() > 0) {
            // The avatar shows the first character of the name, so a name starting with "王" shows
            // "王". An empty name leaves the avatar text as it was.
            avatarText.setText(name.substring(0, 1)); // 用成员名字显示头像名称
        }

        List<String> colors = AppUtil.getProvinceColors(this);

        // 随机选一个颜色作为头像背景色
        int index = (int) (Math.random() * colors.size());
        avatarText.setBackgroundDrawable(
                AppUtil.createOvalDrawable(avatarText.getWidth(), avatarText.getHeight(),
                        Color.parseColor(colors.get(index))));
        nameText.setText(name); // 显示名称
        telNumberText.setText(tel); // 显示手机号

        // 车队名为空时显示"未归队"
        if (AppUtil.isEmpty(teamName)) {
            // The placeholder is written back into the field itself, so teamName keeps "未归队" after
            // this call.
            teamName = "未归队";
        }
        teamNameText.setText(teamName); // 显示车队名
        statusText.setText(status); //显示邀请状态
        inviteDateText.setText(inviteDate); //显示邀请时间
        replyDateText.setText(replyDate); //显示回复时间
        refuseReasonText.setText(refuseReason);

        //未同意状态
        if (!"同意".equals(this.status)) {
            // Any status other than "同意", an empty one included, gives the not-joined layout. The
            // team name becomes grey and cannot be tapped; the contact, order, location and member
            // sections and the publish button are hidden; the invite and user rows are shown.
            teamNameText.setEnabled(false);   //设置 “未归队” 无效化
            teamNameText.setTextColor(getResources().getColor(R.color.grey_normalduck));
            teamNameText.setEnabled(false);// 不可编辑

            userInfoLayout.setVisibility(View.GONE); // "联系人"布局
            taskLayout.setVisibility(View.GONE); //运单布局
            locationLayout.setVisibility(View.GONE); // "开通"布局
            memberInfoLayout.setVisibility(View.GONE); //"成员信息"布局
            rightTextButton.setVisibility(View.GONE); //设置标题"发布运单"

            byLayout.setVisibility(View.VISIBLE); //邀请布局
            userLayout.setVisibility(View.VISIBLE); //用户布局

            // The refuse-reason row appears only for status "拒绝". Every other non-agreed status
            // hides it.
            if ("拒绝".equals(status)) {
                refuseLayout.setVisibility(View.VISIBLE);
            } else {
                refuseLayout.setVisibility(View.GONE);
            }

        }
        // 同意状态
        else {
            // Agreed members get the full layout. The team name is tappable, the detail sections
            // are shown, and the invite, refuse and not-joined rows are hidden.
            teamNameText.setEnabled(true);
            teamNameText.setEnabled(true);

            userInfoLayout.setVisibility(View.VISIBLE); //"联系人"布局
            taskLayout.setVisibility(View.VISIBLE); //运单布局
            locationLayout.setVisibility(View.VISIBLE); //"开通粗定位"布局
            memberInfoLayout.setVisibility(View.VISIBLE); //"成员信息"布局

            byLayout.setVisibility(View.GONE); //设置 "邀请~~" 布局
            refuseLayout.setVisibility(View.GONE); // 设置 "拒绝原因"布局
            userLayout.setVisibility(View.GONE); // 设置 "未加入车队"布局

            truckPlateText.setText(truckPlate); // 设置车牌号
            // A non-empty length gets its unit and is appended to the type. For example,
            // truckTypes "厢式" with truckLength "9.6" gives "厢式、9.6米", and a weight of "20" below
            // then makes it "厢式、9.6米、20吨".
            if (!"".equals(truckLength)) {
                truckLength += "米";
                truckTypes += "、" + truckLength;
            } else {
                truckLength = "";
            } // 设置车长

            if (!"".equals(truckWeight)) {
                truckWeight += "吨";
                truckTypes += "、" + truckWeight;
            } else {
                truckWeight = "";
            }

            // 联系人信息
            contactText.setText(name);
            telText.setText(tel);
            truckTypeText.setText(truckTypes);
            truckTypeValueText.setText(truckTypes);

            locationAddrText.setText(locationAddr); // 定位地址

            // The map row is made visible and clickable only when an address is present. With an
            // empty address, its visibility is not changed here.
            if (!"".equals(locationAddr)) {
                locationRow.setVisibility(View.VISIBLE); // 地图显示位置布局
                locationRow.setOnClickListener(this); // 点击监听
            }

            // Status "0" shows the location_on text and hides the enable row. "3" shows "粗定位开通中"
            // and keeps the row visible but disabled, so taps on it are ignored. Any other value
            // shows the row so it can be tapped.
            if ("0".equals(locStatus)) { // locStatus定位状态 0——开通
                locationText.setText(R.string.mysleet_location_on); // 设置定位信息
                locationLayout.setVisibility(View.GONE); // 隐藏定位布局
            } else if ("3".equals(locStatus)) { // 3——粗定位开通中
                locationText.setText("粗定位开通中"); // 设置定位信息
                locationLayout.setVisibility(View.VISIBLE); // 显示定位布局
                locationLayout.setEnabled(false); // locationLayout设置为无效
            } else {
                locationText.setText(R.string.mysleet_location_on);
                locationLayout.setVisibility(View.VISIBLE);
            }

            locationTimeText.setText(locationTime); //设置定位时间

        }
    }

    /**
     * Description 发送粗定位
     */
    public void requestCoarsePosition() {
        // Sends the member's phone from tel with mark "1" to freight.opCoarsePosition; the reply
        // goes to LocationEnableCallback. tel holds whatever the member info gave, or "" if
        // nothing was set.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("phone", tel);  // 传入联系电话
        params.put("mark", "1");

        HttpUtil.sendAsync(this, "freight.opCoarsePosition", params, new LocationEnableCallback(this));
    }

    /**
     * 重写生命周期监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case teamRequestCode:
                // Only a RESULT_OK reply to teamRequestCode updates the shown team name, and data
                // is read only in that case. The teamName field itself is left as it was.
                if (resultCode == RESULT_OK) {
                    String team = data.getStringExtra("team"); // 取得返回的车队名
                    teamNameText.setText(team); // 显示车队名
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Description 重写返回键监听函数
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 重写点击监听
     */
    @Override
    public void onClick(View view) {
        // One Intent is prepared up front for the team and order cases; the map case builds its
        // own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.myfleet_tv_team_name: // 车队名
                intent.setClass(this, MyTeamActivity.class);
                // Passes the currently shown team name and fleetId; the chosen team returns
                // through onActivityResult.
                intent.putExtra("team", teamNameText.getText().toString());
                intent.putExtra("id", fleetId);
                startActivityForResult(intent, teamRequestCode);
                break;

            /* 打电话 */
            case R.id.myfleet_info_ll_call:
                // The popup receives a list with one entry, mapping "name" to the label and "tel"
                // to the member's phone.
                List<Map<String, String>> params = new ArrayList<Map<String, String>>(); // 弹窗内容文本集
                Map<String, String> m1 = new HashMap<String, String>();
                m1.put("name", "联系电话");
                m1.put("tel", tel);
                params.add(m1);
                CallPopupMenu.showCallPopup(MyFleetInfoActivity.this, params);
                break;

            /* 开通粗定位 */
            case R.id.myfleet_ll_location:
                // The confirm dialog opens only while the location text equals "开通粗定位". For any
                // other text, the tap does nothing.
                if (locationText.getText().toString().equals("开通粗定位")) {
                    new AlertDialog.Builder(this)
                            .setMessage("邀请司机开通手机粗定位，需要司机按照短信提示进行操作。是否确定开通粗定位？")
                            .setPositiveButton(R.string.btn_confirm, new RetryDialogListener(MyFleetInfoActivity.this)) // 点击确定按钮
                            .setNegativeButton(R.string.btn_cancle, new InviteDialogCancelListener(this)) // 点击取消按钮
                            .show();
                }
                break;

            case R.id.myfleet_ll_task:
                intent.setClass(this, WorkOrderActivity.class);
                // driverId is handed to WorkOrderActivity as the "driverId" extra.
                intent.putExtra("driverId", driverId);

                startActivity(intent);
                break;

            /* 点击定位  */
            case R.id.myfleet_location:

                Intent in = new Intent();
                // The coordinates and location type are passed as strings under "lat", "lng" and
                // "type".
                in.setClass(getBaseContext(), MapActivity.class);
                in.putExtra("lat", lat);
                in.putExtra("lng", lng);
                in.putExtra("type", locType);
                startActivity(in);
                break;

            default:
                break;
        }
    }

    /**
     * 重写生命周期监听
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfleet_info);
        initViews();
        initData();
    }

    /**
     * 重写生命周期监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
