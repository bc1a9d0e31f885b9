/*
 * Handles a tap on the fleet popup's operate row. It closes the popup and asks for confirmation;
 * confirm removes the member at the stored position, and cancel does nothing.
 */
package com.dalrera.jyt.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dalrera.jyt.R;

class MyFleetPopupClickListener implements View.OnClickListener{
    final MyFleetFragment owner;
    /**
     * Adapter index of the long-pressed row, read by DeleteConfirmListener.
     */
    final int position;

    MyFleetPopupClickListener(MyFleetFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getActivity());
        dialog.setTitle(R.string.msg_notify_info_delete);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setMessage(R.string.del_mysleet_team_member);
        dialog.setPositiveButton(R.string.msg_notify_info_sure,// button1（确定）
                new DeleteConfirmListener(this));
        dialog.setNegativeButton(R.string.msg_notify_info_cancle,// button2（取消）
                new DeleteCancelListener(this));
        dialog.show();
    }
}
