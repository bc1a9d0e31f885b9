package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.AuthStatusActivity;
import com.dalrera.jyt.activity.MessageListActivity;
import com.dalrera.jyt.activity.RealNameAuthActivity;
import com.dalrera.jyt.activity.SettingActivity;
import com.dalrera.jyt.activity.YBWalletActivity;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * Profile tab. It shows the shipper's name, avatar, wallet balance and status icons, and keeps the
 * unread-message badge up to date through broadcasts.
 */
public class MyFragment extends StatisticsFragment implements View.OnClickListener {

    private BroadcastReceiver broadcastReceiver; // 消息中心未读数目的广播接收器
    private BroadcastReceiver broadcastReceiver_refresh; // 钱包余额刷新的广播接收器
    private CircleImageView head_img; // 头像
    private TextView user_name; // 用户名
    private TextView count_money; // 余额
    private RelativeLayout certification_center; // 认证中心
    private RelativeLayout message_center; // 消息中心
    private RelativeLayout contact_customer_service; // 联系客服
    private RelativeLayout setting; //设置
    private LinearLayout YB_wallet; // 运宝钱包
    private TextView badge_num; // 消息中心未读数目
    private ImageView rightAuthPic; // 右侧认证图标
    private ImageView goToAuth; // 去认证
    private String shippers_states; // 认证状态
    private String isFirstState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // One receiver class serves both filters. onReceive branches on the action, so the badge
        // and wallet refresh need no separate types.
        broadcastReceiver = new MyFragment.MBroadCastReceiver();
        broadcastReceiver_refresh = new MyFragment.MBroadCastReceiver();
        IntentFilter filter = new IntentFilter("refresh_badge");
        IntentFilter filter_refresh = new IntentFilter("ybwallet_refresh");
        // Both are registered on the hosting activity, so onDestroy unregisters them through the
        // same activity.
        getActivity().registerReceiver(broadcastReceiver, filter);
        getActivity().registerReceiver(broadcastReceiver_refresh, filter_refresh);
        init(view);
        return view;
    }

    /**
     * 初始化
     */
    private void init(View view) {
        head_img = (CircleImageView) view.findViewById(R.id.head_img);
        user_name = (TextView) view.findViewById(R.id.user_name);
        count_money = (TextView) view.findViewById(R.id.count_money);
        certification_center = (RelativeLayout) view.findViewById(R.id.certification_center);
        message_center = (RelativeLayout) view.findViewById(R.id.message_center);
        contact_customer_service = (RelativeLayout) view.findViewById(R.id.contact_customer_service);
        setting = (RelativeLayout) view.findViewById(R.id.setting);
        YB_wallet = (LinearLayout) view.findViewById(R.id.YB_wallet);
        rightAuthPic = (ImageView) view.findViewById(R.id.right_auth_pic);
        goToAuth = (ImageView) view.findViewById(R.id.go_to_auth);
        badge_num = (TextView) view.findViewById(R.id.badge_num);
        certification_center.setOnClickListener(this);
        message_center.setOnClickListener(this);
        contact_customer_service.setOnClickListener(this);
        setting.setOnClickListener(this);
        YB_wallet.setOnClickListener(this);

        getUserInfo();

        if (count_money == null) {
            count_money.setText("0.00");
        }
    }

    /**
     * Fetches the profile with the stored token and fills the views when the response arrives. It
     * is called from init, from onResume and on each "ybwallet_refresh" broadcast, so the balance
     * and status are reloaded each time.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getUser(getActivity()).getToken());
        DefaultHttpUtils.executePostByStream(getActivity(), "yunba.shipper.v1.user.get", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    // A result of "1" means success. Any other code shows the server's info text,
                    // and a null result is reported as a connection error.
                    if ("1".equals(result.getResult())) {
                        Map<String, String> resultMap = (Map<String, String>) result.getRsObj();
                        user_name.setText(MapValueUtil.getString(resultMap, "shipper_name")); // 用户名
                        x.image().bind(head_img, MapValueUtil.getString(resultMap, "avatar")); // 头像
                        // A non-empty balance is shown as sent. The next check rewrites "0.0" as
                        // "0.00": "12.5" stays "12.5", but "0.0" becomes "0.00".
                        if (!MapValueUtil.getString(resultMap, "balance").isEmpty())
                            count_money.setText(MapValueUtil.getString(resultMap, "balance"));// 钱包余额
                        if (MapValueUtil.getString(resultMap, "balance").equals("0.0") || MapValueUtil.getString(resultMap, "balance") == null || MapValueUtil.getString(resultMap, "balance").equals(""))
                            count_money.setText("0.00"); // 钱包余额
                        // shippers_states drives both this layout and onClick. Only "Y" shows the
                        // wallet entry and hides the go-to-auth icon; every other value hides the
                        // wallet.
                        shippers_states = MapValueUtil.getString(resultMap, "shipper_status") == "" ? "" : MapValueUtil.getString(resultMap, "shipper_status");
                        if (shippers_states.equals("Y")) {
                            goToAuth.setVisibility(View.GONE);
                            YB_wallet.setVisibility(View.VISIBLE);
                            rightAuthPic.setBackgroundResource(R.mipmap.me_me_badge_generalcertification);
                        } else {
                            YB_wallet.setVisibility(View.GONE);
                            rightAuthPic.setBackgroundResource(R.mipmap.me_me_badge_generalcertification2);
                        }
                    } else {
                        AppUtil.showToast(getActivity(), result.getInfo());
                    }
                } else {
                    AppUtil.showToast(getActivity(), "连接异常");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // "N" or empty opens the real-name form, tagged with lastActivity so that screen knows
            // its caller. "D" opens the status page. Any other state leaves intent null, so the
            // tap starts nothing.
            case R.id.certification_center:
                // 进入认证中心
                if (shippers_states.equals("N") || shippers_states.isEmpty()) {
                    intent = new Intent(getActivity(), RealNameAuthActivity.class);
                    intent.putExtra("lastActivity", "myFragment");
                } else {
                    if (shippers_states.equals("D"))
                        intent = new Intent(getActivity(), AuthStatusActivity.class);
                }
                break;
            case R.id.message_center:
                intent = new Intent(getActivity(), MessageListActivity.class);
                break;
            case R.id.contact_customer_service:
                // 拨打客服电话
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.service_line)));
                break;
            case R.id.setting:
                // 设置页
                intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("title", "设置");
                break;
            case R.id.YB_wallet:
                intent = new Intent(getActivity(), YBWalletActivity.class);
                break;
            default:
                break;
        }
        // Cases that build no intent reach here with null and start nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Handles both "refresh_badge" and "ybwallet_refresh"; each filter is registered with its own
     * instance of this class.
     */
    public class MBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("refresh_badge".equals(action)) {
                // 有未读消息到来
                badge_num.setVisibility(View.VISIBLE);
                // The badge text must always parse as a number, because it is incremented in
                // place: "3" becomes "4". onResume puts it back to "0".
                int count = Double.valueOf(badge_num.getText().toString()).intValue();
                count++;
                badge_num.setText(String.valueOf(count));
            } else if ("ybwallet_refresh".equals(action)) {
                // 刷新运宝钱包余额
                getUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        // "is_read" = "Y" is a one-shot flag. It hides and zeroes the badge, then is cleared so
        // that later resumes keep counting new messages.
        SharedPreferences sp = getActivity().getSharedPreferences("shipper.did_read", Context.MODE_PRIVATE);
        if (sp.getString("is_read", "").equals("Y")) {
            badge_num.setVisibility(View.GONE);
            badge_num.setText("0");
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("is_read", "");
            editor.commit();
        } else {
            // Otherwise the badge is shown again only while its count is not "0".
            if (!badge_num.getText().toString().equals("0"))
                badge_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        if (broadcastReceiver_refresh != null)
            getActivity().unregisterReceiver(broadcastReceiver_refresh);
    }
}
