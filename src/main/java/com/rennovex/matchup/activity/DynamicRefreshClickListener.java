/*
 * Each tap calls showReplyInput on the DynamicDetailsActivity passed in at construction. No
 * network request is made here.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class DynamicRefreshClickListener implements View.OnClickListener {

    final DynamicDetailsActivity activity;

    DynamicRefreshClickListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showReplyInput();
    }
}
