/*
 * Exits the whole app through the AppManager singleton, passing the activity's mActitity.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.AppManager;

class SettingsExitClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsExitClickListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        AppManager.getInstance().exitApp(activity.mActitity);
    }
}
