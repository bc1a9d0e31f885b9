/*
 * Reloads the team list when a fleet broadcast arrives. A "myFleetSearch" action first copies the
 * team, name and tel extras into the filters, while other actions reload with the current filters.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyFleetReceiver extends BroadcastReceiver{
    final MyFleetFragment owner;

    MyFleetReceiver(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("myFleetSearch".equals(intent.getAction())){
            owner.teamName = intent.getStringExtra("team");
            owner.userName = intent.getStringExtra("name");
            owner.userTel = intent.getStringExtra("tel");
        }
        owner.loadTeams();
    }
}
