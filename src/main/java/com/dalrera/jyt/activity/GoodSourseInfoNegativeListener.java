/*
 * Negative-button listener for a dialog on the goods detail screen; its click handler takes no
 * action of its own.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class GoodSourseInfoNegativeListener implements DialogInterface.OnClickListener {

    private final GoodSourseInfoActivity activity;

    GoodSourseInfoNegativeListener(GoodSourseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
