package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Every tap passes the value captured at construction to handleClick.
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
        activity.handleClick(value);
    }

}
