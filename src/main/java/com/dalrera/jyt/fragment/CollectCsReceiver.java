/*
 * Reloads the owning CarSourceCollectFragment's collect list when a collectCS broadcast arrives;
 * broadcasts with any other action are ignored.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectCsReceiver extends BroadcastReceiver {

  final CarSourceCollectFragment owner;

  CollectCsReceiver(CarSourceCollectFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("collectCS")) {
      owner.loadCollectList();
    }
  }
}
