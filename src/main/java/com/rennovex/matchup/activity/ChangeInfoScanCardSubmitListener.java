/*
 * Shows the loading dialog before submitCard starts, so it is already up when a reply listener
 * calls removeLoadingDialog. It then hides the keyboard through the clicked button.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeInfoScanCardSubmitListener implements View.OnClickListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardSubmitListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoadingDialog();
        activity.submitCard();
        DensityUtil.hideSoftInput(
                activity.getApplicationContext(), view);
    }
}
