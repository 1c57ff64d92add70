/*
 * Closes the visitors screen when its back control is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class VisitorsBackClickListener implements View.OnClickListener {
    final VisitorsActivity activity;

    VisitorsBackClickListener(VisitorsActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
