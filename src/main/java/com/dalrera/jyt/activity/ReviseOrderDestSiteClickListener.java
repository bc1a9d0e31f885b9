/*
 * Opens the site picker for the receiving site, with type AMDest and showArea N, and expects a
 * result under request code 3.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class ReviseOrderDestSiteClickListener implements View.OnClickListener {
    final ReviseOrderActiity reviseOrderActivity;

    ReviseOrderDestSiteClickListener(ReviseOrderActiity reviseOrderActivity) {
        this.reviseOrderActivity = reviseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("showArea", "N");
        intent.putExtra("type", "AMDest");
        intent.setClass(this.reviseOrderActivity, SiteActivity.class);
        // Code 3 separates this result from the fleet picker (1) and the departure picker (2).
        this.reviseOrderActivity.startActivityForResult(intent, 3);
    }
}
