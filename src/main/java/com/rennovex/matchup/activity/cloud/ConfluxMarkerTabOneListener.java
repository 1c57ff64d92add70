/*
 * Switches the view pager to page 0 on click; the page-change listener then moves the indicator
 * and updates the tab colours.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class ConfluxMarkerTabOneListener implements View.OnClickListener {
    final ConfluxMarkerListActivity activity;

    ConfluxMarkerTabOneListener(ConfluxMarkerListActivity confluxMarkerListActivity) {
        this.activity = confluxMarkerListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.viewPager.setCurrentItem(0);
    }
}
