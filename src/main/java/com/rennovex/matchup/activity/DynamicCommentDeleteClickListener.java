package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Opens the profile of the user id fixed at construction.
 */
class DynamicCommentDeleteClickListener implements View.OnClickListener {

    final DynamicDetailsActivity activity;
    final String value;

    DynamicCommentDeleteClickListener(final DynamicDetailsActivity act, final String val) {
        activity = act;
        value = val;
    }

    @Override
    public void onClick(View v) {
        activity.openProfile(value);
    }
}
