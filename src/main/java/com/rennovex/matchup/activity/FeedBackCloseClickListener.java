/*
 * Closes FeedBackActivity on tap without submitting anything typed into its inputs.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class FeedBackCloseClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackCloseClickListener(final FeedBackActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
