/*
 * Opens the custom-style input panel and hides the add button; ChangeStyleAddListener switches
 * them back after a successful add.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeStyleShowPanelListener implements View.OnClickListener {
    final ChangeStyleActivity activity;

    ChangeStyleShowPanelListener(ChangeStyleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.changeLayout.setVisibility(View.VISIBLE);
        this.activity.addCustomField.setVisibility(View.GONE);
    }
}
