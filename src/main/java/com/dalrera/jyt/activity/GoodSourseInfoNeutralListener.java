/*
 * Neutral-button listener for a dialog on the goods detail screen; its click handler takes no
 * action of its own.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class GoodSourseInfoNeutralListener implements DialogInterface.OnClickListener {

    private final GoodSourseInfoActivity activity;

    GoodSourseInfoNeutralListener(GoodSourseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
