/*
 * Prepares the shared contact dialog for email. The label, the card's email as contactValue and an
 * operateType of 2 are set, then the dialog is shown.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class DisplayCloudCardEmailListener implements View.OnClickListener {
    final DisplayCloudCardActivity activity;

    DisplayCloudCardEmailListener(DisplayCloudCardActivity displayCloudCardActivity) {
        this.activity = displayCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.operateText.setText("发送邮件");
        this.activity.contactValue = this.activity.cardData.getEmail();
        this.activity.operateType = 2;
        this.activity.dialog.show();
    }
}
