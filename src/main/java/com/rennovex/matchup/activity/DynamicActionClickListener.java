/*
 * Sends a praise for the dynamicItem shown in DynamicDetailsActivity. The id is read at tap time,
 * so it follows any reload of dynamicItem.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class DynamicActionClickListener implements View.OnClickListener{

    final DynamicDetailsActivity activity;

    DynamicActionClickListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.praiseDynamic(activity.dynamicItem.id);
    }

}
