/*
 * Opens the site picker for the loading site, with type AMDepa and showArea N, and expects a
 * result under request code 2.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class ReviseOrderDepaSiteClickListener implements View.OnClickListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderDepaSiteClickListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("showArea", "N");
        intent.putExtra("type", "AMDepa");
        intent.setClass(this.reviseOrderActivity, SiteActivity.class);
        // Code 2 separates this result from the fleet picker (1) and the destination picker (3).
        this.reviseOrderActivity.startActivityForResult(intent, 2);
    }
}
