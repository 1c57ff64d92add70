/*
 * Opens the card editor with the displayed card and request code 103, the same code the editor
 * returns as its result code after a successful update.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class DisplayCloudCardEditListener implements View.OnClickListener {
    final DisplayCloudCardActivity activity;

    DisplayCloudCardEditListener(DisplayCloudCardActivity displayCloudCardActivity) {
        this.activity = displayCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(CompileCloudCardActivity.newIntent(this.activity.mActitity, this.activity.cardData), 103);
    }
}
