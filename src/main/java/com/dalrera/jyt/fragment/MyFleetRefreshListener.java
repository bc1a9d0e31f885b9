package com.dalrera.jyt.fragment;

class MyFleetRefreshListener implements com.dalrera.jyt.view.OnQueryPageListener{
    final MyFleetFragment owner;

    MyFleetRefreshListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryPage() {
        // Clears all search filters before reloading, so the unfiltered team list comes back.
        owner.teamName = "";
        owner.userName = "";
        owner.userTel = "";
        owner.loadTeams();
    }
}
