/*
 * Behaves like the add listener: a click starts the card editor from the list activity with null
 * in place of card data.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class CloudCardCreateListener implements View.OnClickListener {
    final CloudCardActivity activity;

    CloudCardCreateListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(CompileCloudCardActivity.newIntent(this.activity.mActitity, null));
    }
}
