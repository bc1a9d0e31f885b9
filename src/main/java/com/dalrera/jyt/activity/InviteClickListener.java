/*
 * Re-invites a fleet member by phone, allowing at most one invite per minute as tracked by the
 * activity's startTime.
 */
package com.dalrera.jyt.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dalrera.jyt.R;

class InviteClickListener implements View.OnClickListener {

    private final MyFleetInfoActivity activity;

    InviteClickListener(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {// 电话重新邀请
        long current = System.currentTimeMillis();// 当前系统时间
        // 防止重复点击邀请，1分钟重新邀请
        if (System.currentTimeMillis() - activity.startTime < 1 * 60 * 1000) {
            Toast mtoast = Toast.makeText(activity.getApplicationContext(), "你已经邀请过了", Toast.LENGTH_SHORT);
            mtoast.setGravity(Gravity.CENTER, 0, 0);
            mtoast.show();
            // The refused path shows fleet_invite and the sending path fleet_by.
            activity.byText.setText(R.string.fleet_invite);// 如果是重复，改变“by邀请”
        } else {
            activity.joinTeam(activity.tel);
            activity.startTime = current;
            activity.byText.setText(R.string.fleet_by);
        }
    }
}
