/*
 * Opens the phone dialer prefilled with the "tel" value of the list's first map, so the list must
 * be non-empty, and ACTION_DIAL never places the call itself.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.dalrera.jyt.util.MapValueUtil;

import java.util.List;
import java.util.Map;

public class CallPopupView {
    private static PopupWindow popupWindow;

    public static void callPopup(Context context, List<Map<String, String>> listData) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MapValueUtil.getString(listData.get(0), "tel")));
        // NEW_TASK lets a context that is not an Activity start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
