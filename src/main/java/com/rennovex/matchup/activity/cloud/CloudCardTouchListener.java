/*
 * Hides the soft keyboard whenever the list area is touched. Returning false leaves the event
 * unconsumed, so scrolling and clicks on the view still work.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class CloudCardTouchListener implements View.OnTouchListener {
    final CloudCardActivity activity;

    CloudCardTouchListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DensityUtil.hideKeyboard(this.activity.getApplicationContext(), view);
        return false;
    }
}
