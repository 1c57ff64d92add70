package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

class ChangeJobConfirmListener implements View.OnClickListener {
    final ChangeJobActivity activity;

    ChangeJobConfirmListener(ChangeJobActivity changejobactivity) {
        super();
        activity = changejobactivity;
    }

    @Override
    public void onClick(View view) {
        // An empty job does nothing, and a null job throws. Result 3 carries the job under "title"
        // in both branches, outside type 238 only once the server has saved it.
        if (!activity.currentJob.isEmpty()) {
            if (activity.typeId != 238) {
                // Outside type 238 the screen is not finished here; submitJob runs instead.
                activity.submitJob(activity.currentJob);
            } else {
                activity.setResult(3, (new Intent()).putExtra("title", activity.currentJob));
                activity.finish();
            }
        }
    }
}
