/*
 * Stores the picked date in the activity's calendar and then asks the activity to refresh the
 * arrival date.
 */
package com.dalrera.jyt.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReviseOrderDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderDateSetListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        // The picker reports month zero-based, which matches Calendar.set, so the value is passed
        // unchanged.
        this.reviseOrderActivity.calendar.set(year, month, day);
        this.reviseOrderActivity.updateArriveDate();
    }
}
