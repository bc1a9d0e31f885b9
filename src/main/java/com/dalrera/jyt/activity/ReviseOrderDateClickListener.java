/*
 * Opens a date picker seeded from the activity's calendar and reports the chosen date to the
 * activity's dateSetListener.
 */
package com.dalrera.jyt.activity;

import android.app.DatePickerDialog;
import android.view.View;

class ReviseOrderDateClickListener implements View.OnClickListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderDateClickListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        // Fields 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH (zero-based) and
        // Calendar.DAY_OF_MONTH.
        new DatePickerDialog(this.reviseOrderActivity, this.reviseOrderActivity.dateSetListener, this.reviseOrderActivity.calendar.get(1), this.reviseOrderActivity.calendar.get(2), this.reviseOrderActivity.calendar.get(5)).show();
    }
}
