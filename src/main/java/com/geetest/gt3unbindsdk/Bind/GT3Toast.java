/*
 * Shows a message as a centred Toast built from a custom layout, with the text in a fixed 280 x
 * 140 dp box, in a short or a long variant.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.geetest.gt3unbindsdk.DimenUtils;
import com.geetest.sdk.R;

public class GT3Toast {
    public GT3Toast() {
    }

    public static void show(String msg, Context context) {
        // 0 and 1 match the platform's Toast.LENGTH_SHORT and LENGTH_LONG, which setDuration
        // receives unchanged.
        show(msg, 0, context);
    }

    public static void showLong(String msg, Context context) {
        show(msg, 1, context);
    }

    private static void show(String msg, int duration, Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.gt3_fail_toast, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
        TextView text = (TextView) view.findViewById(R.id.tvtoast);
        text.setText(msg);
        // The size is given in dp and converted for the screen density, so 280 dp becomes 840 px
        // at density 3.
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(context, 280.0F), DimenUtils.dpToPx(context, 140.0F));
        linearLayout.setLayoutParams(layoutParams0);
        Toast toast;

        toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();

    }
}
