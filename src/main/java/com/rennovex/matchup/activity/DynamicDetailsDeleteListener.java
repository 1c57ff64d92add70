package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Opens the profile of the publisher of the dynamic item currently shown, passing that publisher's
 * userId.
 */
class DynamicDetailsDeleteListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    DynamicDetailsDeleteListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openProfile(this.activity.dynamicItem.publisher.userId);
    }
}
