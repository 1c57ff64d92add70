package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeJobItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeJobActivity activity;

    ChangeJobItemClickListener(ChangeJobActivity paramChangeJobActivity) {
        this.activity = paramChangeJobActivity;
    }

    /**
     * The clicked position indexes activity.jobs directly, so the list must show jobs in that same
     * order.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.currentJob = ((String) activity.jobs.get(paramInt));
        activity.jobText.setText(activity.currentJob);
    }
}
