/*
 * Opens the display screen for the tapped row. The adapter position i indexes cardList directly,
 * so the list and the adapter must keep the same order and size.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;
import android.widget.AdapterView;

class CloudCardItemClickListener2 implements AdapterView.OnItemClickListener {
    final CloudCardActivity activity;

    CloudCardItemClickListener2(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.startActivity(DisplayCloudCardActivity.createIntent(this.activity.mActitity, this.activity.cardList.get(i)));
    }
}
