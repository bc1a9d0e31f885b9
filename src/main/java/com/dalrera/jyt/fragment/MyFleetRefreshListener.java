/*
 * Pull-to-refresh clears the team, name and phone filters and reloads the full list.
 */
package com.dalrera.jyt.fragment;

class MyFleetRefreshListener implements com.dalrera.jyt.view.OnRefreshListener{
    final MyFleetFragment owner;

    MyFleetRefreshListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.teamName = "";
        owner.userName = "";
        owner.userTel = "";
        owner.loadTeams();
    }
}
