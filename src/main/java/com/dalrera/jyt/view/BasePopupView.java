/*
 * Shows a full-screen modal popup with a message, in a two-button layout or a single confirm
 * layout chosen by the type argument. Each confirm button runs the caller's listener and then
 * dismisses, and cancel only dismisses.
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

public class BasePopupView {
    private Context context;
    private String sureName, cancelName;
    private String con;

    public BasePopupView(Context context, String con, String sureName, String cancelName) {
        this.context = context;
        this.con = con;
        this.sureName = sureName;
        this.cancelName = cancelName;
    }

    /**
     * A type of "single" shows only the single confirm button. Any other value, including null,
     * leaves the layout's default visibility unchanged.
     */
    public void showPopupWindow(final ISureListener iSureListener, String type) {

        View mView = LayoutInflater.from(context).inflate(R.layout.popupwindow_base, null, true);
        TextView tvCon = (TextView) mView.findViewById(R.id.base_popupwindow_tv_con);
        TextView tvSure = (TextView) mView.findViewById(R.id.base_popupwindow_tv_sure);
        TextView singleSure = (TextView) mView.findViewById(R.id.base_popupwindow_single_sure);
        TextView tvCancle = (TextView) mView.findViewById(R.id.base_popupwindow_tv_cancle);
        // Calling equals on the literal keeps a null type from throwing.
        if ("single".equals(type)) {
            singleSure.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
        }
        tvCon.setText(con);
        // The labels are set even when those buttons are hidden, so switching the mode needs no
        // further setup.
        tvSure.setText(sureName);
        tvCancle.setText(cancelName);
        final PopupWindow popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
        // Listeners go on all three buttons whatever the mode; hidden buttons simply cannot be
        // tapped.
        singleSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSureListener.sureListener();
                popupWindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public interface ISureListener {
        public void sureListener();
    }


}
