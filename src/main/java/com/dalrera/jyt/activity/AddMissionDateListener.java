/*
 * Copies the date chosen in a date picker dialog into the add-mission screen's selectedDate, then
 * asks that screen to redraw its date text.
 */
package com.dalrera.jyt.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class AddMissionDateListener implements DatePickerDialog.OnDateSetListener {

    private final AddMissionActivity activity;

    AddMissionDateListener(AddMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.selectedDate.set(year, month, dayOfMonth);
        activity.updateDateText();
    }
}
