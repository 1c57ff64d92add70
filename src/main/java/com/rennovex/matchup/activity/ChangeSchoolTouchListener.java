package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeSchoolTouchListener implements View.OnTouchListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolTouchListener(ChangeSchoolActivity paramChangeSchoolActivity) {
        this.activity = paramChangeSchoolActivity;
    }

    /**
     * This returns false so the touch still reaches the view's own handling after the keyboard is
     * hidden.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), paramView);
        return false;
    }
}
