package com.rennovex.matchup.activity.main;

class ClearMarkersRunnable implements Runnable {
    final MatchFragment fragment;
    ClearMarkersRunnable(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override public void run() {
        // Clearing removes every map overlay, so only the selected member's marker is drawn
        // straight after.
        fragment.aMap.clear();

        fragment.showMemberMarker();
    }
}
