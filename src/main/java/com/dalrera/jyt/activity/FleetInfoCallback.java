/*
 * Fills MyFleetInfoActivity's member detail fields from the server reply to a fleet info request,
 * then asks the activity to redraw. On a "1" result the first entry of the result list is read as
 * a string map and copied field by field into the activity; any other result shows the server's
 * info text. An exception anywhere in that path shows a fixed error toast instead.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

class FleetInfoCallback implements ResultCallback {

    private final MyFleetInfoActivity activity;

    FleetInfoCallback(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final HttpResult result) {

        try {
            if ("1".equals(result.getResult())) {
                @SuppressWarnings("unchecked")
                Map<String, String> datas = (Map<String, String>) ((ArrayList<?>) result.getRsObj()).get(0);
                activity.driverId = MapValueUtil.getString(datas, "user_id").toString();
                activity.name = MapValueUtil.getString(datas, "username").toString();
                activity.tel = MapValueUtil.getString(datas, "usertel").toString();

                activity.teamName = MapValueUtil.getString(datas, "teamname").toString();
                activity.truckPlate = MapValueUtil.getString(datas, "truckplate").toString();
                activity.truckTypes = MapValueUtil.getString(datas, "trucktype").toString();
                activity.truckLength = MapValueUtil.getString(datas, "trucklength").toString();
                activity.truckWeight = MapValueUtil.getString(datas, "truckload").toString();

                activity.locationAddr = MapValueUtil.getString(datas, "locaddr").toString();// 地址
                activity.locationTime = MapValueUtil.getString(datas, "loctime").toString();// 时间

                activity.lat = MapValueUtil.getString(datas, "loclat").toString();// 纬度
                activity.lng = MapValueUtil.getString(datas, "loclng").toString();// 经度

                activity.locType = MapValueUtil.getString(datas, "loctype");// 定位类型

                activity.refuseReason = MapValueUtil.getString(datas, "reason");// 拒绝或解除理由

                // Status 1, 2 and 3 map to the invited, agreed and refused labels; any other value
                // leaves activity.status as it was.
                int status = MapValueUtil.getInt(datas, "status");
                if (status == 1) {// 邀请中
                    activity.status = "邀请中";
                } else if (status == 2) {// 同意
                    activity.status = "同意";
                } else if (status == 3) {// 拒绝
                    activity.status = "拒绝";
                }
                activity.inviteDate = MapValueUtil.getString(datas, "invitedate").toString();
                activity.replyDate = MapValueUtil.getString(datas, "replydate").toString();
                activity.locStatus = MapValueUtil.getString(datas, "POSITIONSTATUS").toString();
                // refreshView runs only after every field is set; if a read throws partway, fields
                // assigned before it keep their new values but the view is not redrawn.
                activity.refreshView();

            } else {
                AppUtil.showToast(activity, result.getInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showToast(activity, "服务器返回结果异常,请稍后重试或联系客服人员。");
        }

    }

}
