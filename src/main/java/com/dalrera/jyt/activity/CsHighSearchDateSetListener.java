/*
 * Passes the date chosen in the advanced search dialog back into CSHighSearchActivity's own state.
 */
package com.dalrera.jyt.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** "高级查找"日期选择器确认后的回调：把选到的年月日写入activeDate，并立即调用updateActiveDate。 */
class CsHighSearchDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CSHighSearchActivity activity;

    CsHighSearchDateSetListener(CSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePickerDialog reports the month zero-based, with January as 0, and that value is
        // passed on unchanged.
        activity.activeDate.set(year, month, day);
        activity.updateActiveDate();
    }
}
