/*
 * Decides after the version check whether to offer an upgrade or go straight on to autoLogin. If
 * the server's version code is above the installed one, it shows a dialog that cannot be
 * dismissed, whose buttons either start the APK download or continue to autoLogin. Other
 * successful replies and failed replies continue directly. A null result stops with a connection
 * toast and no login.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class UpgradeCheckCallback implements ResultCallback {
	
	final SpalishActivity activity;
	
	UpgradeCheckCallback(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		if (result != null) {
			if ("1".equals(result.getResult())) {
				Map<String, Object> upgradeInfo = (Map<String, Object>)
						result.getRsObj();
				// upgradeInfo must be non-null when the result is "1"; an empty map means there is
				// no upgrade.
				if (upgradeInfo.size()>0) {
					int code = MapValueUtil.getInt(upgradeInfo, "code");
					String name = MapValueUtil.getString(upgradeInfo, "name");
					String desc = MapValueUtil.getString(upgradeInfo, "desc");
					int versionCode = AppUtil.getVersionCode(activity);
					
					String downloadUrl = MapValueUtil.getString(upgradeInfo, "downSrc");
					// Example: with version 5 installed, a server code of 6 shows the dialog,
					// while 5 or 0 skips it.
					if (code > 0) {
						if (code > versionCode) {
							StringBuilder message = new StringBuilder();
							message.append("当前版本: ");
							message.append(AppUtil.getVersionName(activity.context));

							message.append("\n最新版本: ");
							message.append(name);
							message.append("\n更新信息:\n ");
							message.append(desc);
							AlertDialog upgradeDialog = new AlertDialog.Builder(activity.context)
							.setTitle("是否立即升级？")
							.setIcon(android.R.drawable.sym_def_app_icon)
							.setMessage(message.toString())
					        .setPositiveButton(R.string.btn_upgrade_now, new UpgradeConfirmListener(this, downloadUrl))
					        .setNegativeButton(R.string.btn_ask_next_time, new UpgradeCancelListener(this))
					        .create();
							// Neither a touch outside nor the back key closes the dialog, so the
							// user has to pick one of the two buttons.
							upgradeDialog.setCanceledOnTouchOutside(false);
							upgradeDialog.setCancelable(false);
							upgradeDialog.show();
							// This return keeps autoLogin from running while the dialog is shown;
							// afterwards it runs only from the cancel button.
							return;
						}
					}
				}
			} else {
				// A failed check still goes on to autoLogin after showing the message.
				AppUtil.showToast(activity, result.getInfo());
			}
			activity.autoLogin();
		} else {
			AppUtil.showToast(activity,"连接异常");
		}
	}

}
