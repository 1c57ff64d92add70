/*
 * Opens the card editor when the view is clicked, passing null instead of a card, unlike the
 * display screen's edit click, which passes its card.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class CloudCardAddListener implements View.OnClickListener {
    final CloudCardActivity activity;

    CloudCardAddListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(CompileCloudCardActivity.newIntent(this.activity.mActitity, null));
    }
}
