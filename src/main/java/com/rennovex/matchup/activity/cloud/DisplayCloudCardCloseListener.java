/*
 * Closes the display screen and hides the keyboard using the application context. finish is
 * requested first, and the keyboard call still runs afterwards in this handler.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class DisplayCloudCardCloseListener implements View.OnClickListener {
    final DisplayCloudCardActivity activity;

    DisplayCloudCardCloseListener(DisplayCloudCardActivity displayCloudCardActivity) {
        this.activity = displayCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        DensityUtil.hideKeyboard(this.activity.getApplicationContext(), view);
    }
}
