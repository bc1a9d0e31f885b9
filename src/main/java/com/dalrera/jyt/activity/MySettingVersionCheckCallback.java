/*
 * Handles the version-check response. It reads the server's version code, name and description,
 * compares the code with the installed version code, and shows or hides the new-version marker.
 * Only when checkVersionMode is 1 does it also show the upgrade dialog or a toast; in any other
 * mode the marker changes silently.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class MySettingVersionCheckCallback implements ResultCallback {
    final MySettingActivity activity;

    MySettingVersionCheckCallback(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        if ("1".equals(httpResult.getResult())) {
            Map v = (Map) httpResult.getRsObj();
            // Example: a server code of 12 against an installed code of 10 shows the marker, while
            // 10 against 10 hides it.
            int newCode = MapValueUtil.getInt(v, "code");
            // Name and description are stored on the activity before the comparison, so
            // showUpgradeDialog can already read them.
            activity.latestVersion = MapValueUtil.getString(v, "name");
            activity.updateInfo = MapValueUtil.getString(v, "desc");
            int nowCode = AppUtil.getVersionCode(activity);
            // A code of 0 or below is treated like "no newer version".
            if (newCode > 0) {
                if (newCode > nowCode) {
                    activity.newVersionView.setVisibility(View.VISIBLE);
                    // Mode 1 opens the upgrade dialog. In any other mode only the marker is
                    // updated.
                    if (activity.checkVersionMode == 1) {
                        activity.showUpgradeDialog();
                    }
                } else {
                    activity.newVersionView.setVisibility(View.GONE);
                    if (activity.checkVersionMode == 1) {
                        // The toast tells the user they already have the latest version.
                        AppUtil.showToast(activity, "已经是最新的版本");
                    }
                }
            } else {
                activity.newVersionView.setVisibility(View.GONE);
                if (activity.checkVersionMode == 1) {
                    AppUtil.showToast(activity, "已经是最新的版本");
                }
            }
        } else {
            if (activity.checkVersionMode == 1) {
                AppUtil.showToast(activity, "版本更新失败，请检查网络状况");
            }
        }
    }
}
