/*
 * Closes the goods detail screen from a dialog button. It returns RESULT_OK with the activity's
 * position in a "position" extra, so the caller can tell which item this was.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class GoodSourseInfoCloseListener implements DialogInterface.OnClickListener {

    private final GoodSourseInfoActivity activity;

    GoodSourseInfoCloseListener(GoodSourseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("position", activity.position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
