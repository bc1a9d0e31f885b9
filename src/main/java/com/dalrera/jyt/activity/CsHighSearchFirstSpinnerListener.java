/*
 * A selection listener for a spinner on CSHighSearchActivity. Both callbacks are empty, so
 * selecting an item or clearing the selection runs nothing here.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

/** "高级查找"页下拉框的选择监听（空实现） */
class CsHighSearchFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CSHighSearchActivity activity;

    CsHighSearchFirstSpinnerListener(CSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
