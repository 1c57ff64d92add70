/*
 * Switches the view pager to page 1 on click, the second of the two tabs, whose indicator covers
 * half the screen width.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class ConfluxMarkerTabTwoListener implements View.OnClickListener {
    final ConfluxMarkerListActivity activity;

    ConfluxMarkerTabTwoListener(ConfluxMarkerListActivity confluxMarkerListActivity) {
        this.activity = confluxMarkerListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.viewPager.setCurrentItem(1);
    }
}
