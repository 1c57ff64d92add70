/*
 * Closes the WhereGotoActivity screen when its back control is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class WhereGotoBackClickListener implements View.OnClickListener {
    final WhereGotoActivity activity;

    WhereGotoBackClickListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
