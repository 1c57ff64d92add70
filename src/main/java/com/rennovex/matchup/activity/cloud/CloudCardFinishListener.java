/*
 * Closes the card list activity on click; nothing is saved or cleared here before finish is
 * called.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class CloudCardFinishListener implements View.OnClickListener {
    final CloudCardActivity activity;

    CloudCardFinishListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
