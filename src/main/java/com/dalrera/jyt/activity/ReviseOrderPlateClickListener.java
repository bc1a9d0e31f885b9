/*
 * Opens the fleet picker and expects a result under request code 1.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class ReviseOrderPlateClickListener implements View.OnClickListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderPlateClickListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.reviseOrderActivity, FleetSelectActivity.class);
        // ReviseOrderFleetClickListener opens the same screen with the same code 1.
        this.reviseOrderActivity.startActivityForResult(intent, 1);
    }
}
