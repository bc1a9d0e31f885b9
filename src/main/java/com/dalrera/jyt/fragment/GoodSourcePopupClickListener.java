/*
 * Handles a tap on the popup's operate row. It closes the popup and asks for confirmation before
 * deleting the cargo entry at the stored position.
 */
package com.dalrera.jyt.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dalrera.jyt.R;

class GoodSourcePopupClickListener implements View.OnClickListener{
    final GoodSourceFragment owner;
    /**
     * Adapter index of the long-pressed row, read by the confirm listener.
     */
    final int position;

    GoodSourcePopupClickListener(GoodSourceFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Closes the popup first so the dialog is shown on its own.
        owner.popupWindow.dismiss();
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getActivity());
        dialog.setTitle(R.string.msg_notify_info_delete);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage(R.string.del_my_good_sourse);
        dialog.setPositiveButton(R.string.msg_notify_info_sure,// button1（确定）
                new GoodSourceConfirmListener(this)

        );
        dialog.setNegativeButton(R.string.msg_notify_info_cancle,// button2（取消）
                new GoodSourceCancelListener(this)

        );
        dialog.show();
    }
}
