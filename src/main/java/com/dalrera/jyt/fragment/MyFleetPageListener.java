package com.dalrera.jyt.fragment;

class MyFleetPageListener implements com.dalrera.jyt.view.OnRefreshListener{
    final MyFleetFragment owner;

    MyFleetPageListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Reloads with whatever filters are currently set.
        owner.loadTeams();
    }
}
