/*
 * Shows a full-screen modal popup with a title, a message and confirm and cancel labels taken from
 * the constructor. Confirm runs the caller's listener and then dismisses the popup, while cancel
 * only dismisses it. showPopupWindow takes BasePopupView.ISureListener rather than this class's
 * own nested interface.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;

public class BaseHintPopupView {
    private Context context;
    private String sureName, cancelName, hintTitle;
    /**
     * Public and read only when showPopupWindow runs, so changing it before that call changes the
     * message shown.
     */
    public String con;

    public BaseHintPopupView(Context context, String con, String sureName, String cancelName, String hintTitle) {
        this.context = context;
        this.con = con;
        this.sureName = sureName;
        this.cancelName = cancelName;
        this.hintTitle = hintTitle;
    }

    public void showPopupWindow(final BasePopupView.ISureListener iSureListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.activity_popwindow_bingdinghint, null, true);
        TextView tvCon = (TextView) mView.findViewById(R.id.popwindow_hint_message);
        TextView tvSure = (TextView) mView.findViewById(R.id.popwindow_hint_sure);
        TextView tvCancle = (TextView) mView.findViewById(R.id.popwindow_hint_cancel);
        TextView tvTitle = (TextView) mView.findViewById(R.id.hint_title);
        tvCon.setText(con);
        tvSure.setText(sureName);
        tvCancle.setText(cancelName);
        tvTitle.setText(hintTitle);
        // The last argument makes the window focusable, and MATCH_PARENT sizes it to cover the
        // screen.
        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // On older Android versions, PopupWindow closes on an outside touch only when it has a
        // background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window was created a line earlier, so this branch always runs.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so a listener that throws leaves the popup
                // open.
                iSureListener.sureListener();
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * showPopupWindow does not take this interface.
     */
    public interface ISureListener {
        void sureListener();
    }

}
