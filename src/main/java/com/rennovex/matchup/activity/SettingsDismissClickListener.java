/*
 * A click dismisses the activity's codeDialog; nothing else changes.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class SettingsDismissClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsDismissClickListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.codeDialog.dismiss();
    }
}
