/*
 * Finishes the card-editing screen and then hides the soft keyboard through the clicked view, so
 * the keyboard does not stay up over whatever screen appears next.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeInfoScanCardCloseListener implements View.OnClickListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardCloseListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        DensityUtil.hideSoftInput(
                activity.getApplicationContext(), view);
    }
}
