/*
 * Click handler that opens the cloud card screen from the match fragment and then closes that
 * fragment's floating action menu.
 */
package com.rennovex.matchup.activity.main;

import android.view.View;

import com.rennovex.matchup.activity.cloud.CloudCardActivity;

class CloudCardClickListener implements View.OnClickListener {
    final MatchFragment fragment;

    CloudCardClickListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(CloudCardActivity.newIntent(fragment.getActivity()));
        fragment.hideFabMenu();
    }

}
