/*
 * Tracks the job the user taps in the job list and shows it in the activity's job text field.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeJobItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeJobActivity activity;

    ChangeJobItemClickListener(ChangeJobActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the jobs list directly, so that list must be in the same
        // order as the rows shown.
        this.activity.currentJob = ((String) activity.jobs.get(position));
        activity.jobText.setText(activity.currentJob);
    }
}
