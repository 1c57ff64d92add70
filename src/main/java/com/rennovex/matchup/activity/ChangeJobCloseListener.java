/*
 * Closes the job-editing screen on click by finishing it, without setting a result of its own.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeJobCloseListener implements View.OnClickListener {
    final ChangeJobActivity activity;

    ChangeJobCloseListener(ChangeJobActivity changejobactivity) {
        super();
        activity = changejobactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
