/*
 * Closes the group card screen through AppManager.finishActivity rather than by calling finish on
 * the activity directly.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.AppManager;

class GroupCardExitClickListener implements View.OnClickListener{

    final GroupCardActivity activity;

    GroupCardExitClickListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().finishActivity(activity.mActitity);
    }

}
