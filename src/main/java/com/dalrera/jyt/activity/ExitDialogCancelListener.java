package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class ExitDialogCancelListener implements DialogInterface.OnClickListener {
    private final MyActivity activity;

    ExitDialogCancelListener(MyActivity activity) {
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
    }

}
