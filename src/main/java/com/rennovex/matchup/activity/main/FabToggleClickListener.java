/*
 * Toggles the fragment's floating action menu on each tap, opening it when the fab checkbox is now
 * checked and hiding it otherwise.
 */
package com.rennovex.matchup.activity.main;

import android.view.View;

class FabToggleClickListener implements View.OnClickListener {

    final MatchFragment fragment;

    FabToggleClickListener(MatchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.fabButton.isChecked()) {
            fragment.showFabMenu();
        } else {
            fragment.hideFabMenu();
        }
    }
}
