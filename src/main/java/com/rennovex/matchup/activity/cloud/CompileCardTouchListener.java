/*
 * Hides the soft keyboard on any touch of the editor view it is attached to. It returns false so
 * the touch still reaches normal scrolling and click handling.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class CompileCardTouchListener implements View.OnTouchListener {
    final CompileCloudCardActivity activity;

    CompileCardTouchListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DensityUtil.hideKeyboard(this.activity.getApplicationContext(), view);
        return false;
    }
}
