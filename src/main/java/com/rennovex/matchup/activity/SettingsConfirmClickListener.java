/*
 * Logs the user out through the activity, then dismisses the logout confirmation dialog.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class SettingsConfirmClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsConfirmClickListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.logoutUser();
        // The dismiss comes after logoutUser, so the dialog stays up while the logout call runs.
        activity.logoutDialog.dismiss();
    }

}
