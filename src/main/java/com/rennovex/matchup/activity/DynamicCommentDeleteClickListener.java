package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Forwards the value fixed at construction to handleClick, which chooses the action.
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
        activity.handleClick(value);
    }
}
