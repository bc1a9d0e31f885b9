/*
 * Opens the advanced search screen from the car source screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

//高级搜索
class HighSearchClickListener implements View.OnClickListener {

    private final MyCarSourseActivity activity;

    HighSearchClickListener(MyCarSourseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        // Passes currentItem 1 to the search screen and uses request code 4000 so the car source
        // screen's onActivityResult can tell this result apart.
        intent.putExtra("currentItem", 1);
        intent.setClass(activity, CSHighSearchActivity.class);
        activity.startActivityForResult(intent, 4000);
    }
}
