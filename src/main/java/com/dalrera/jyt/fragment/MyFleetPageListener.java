/*
 * When the list asks for another page, reruns the full team query, whose callback replaces the
 * rows.
 */
package com.dalrera.jyt.fragment;

class MyFleetPageListener implements com.dalrera.jyt.view.OnQueryPageListener{
    final MyFleetFragment owner;

    MyFleetPageListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryPage() {
        owner.loadTeams();
    }
}
