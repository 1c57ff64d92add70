/*
 * A cancel click closes the logout confirmation dialog without logging out.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class SettingsCancelClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCancelClickListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.logoutDialog.dismiss();
    }
}
