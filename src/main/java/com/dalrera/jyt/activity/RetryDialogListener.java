package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    private final MyFleetInfoActivity activity;

    RetryDialogListener(MyFleetInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     *               of the item clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCoarsePosition();
    }

}
