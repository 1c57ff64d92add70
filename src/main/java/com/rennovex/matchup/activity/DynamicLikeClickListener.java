package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Every tap opens the profile of the user id captured at construction.
 */
class DynamicLikeClickListener implements View.OnClickListener{

    final DynamicDetailsActivity activity;
    final String value;

    DynamicLikeClickListener(final DynamicDetailsActivity act,final String val) {
        activity = act;
        value = val;
    }

    @Override
    public void onClick(View v) {
        activity.openProfile(value);
    }

}
