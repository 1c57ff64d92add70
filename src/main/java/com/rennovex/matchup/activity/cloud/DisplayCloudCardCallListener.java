/*
 * Prepares the shared contact dialog for a call. The label text, the card's mobile number as
 * contactValue and an operateType of 1 are all set before the dialog is shown.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class DisplayCloudCardCallListener implements View.OnClickListener {
    final DisplayCloudCardActivity activity;

    DisplayCloudCardCallListener(DisplayCloudCardActivity displayCloudCardActivity) {
        this.activity = displayCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.operateText.setText("呼叫");
        this.activity.contactValue = this.activity.cardData.getMobile();
        this.activity.operateType = 1;
        this.activity.dialog.show();
    }
}
