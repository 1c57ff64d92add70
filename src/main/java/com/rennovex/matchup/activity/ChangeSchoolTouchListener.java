/*
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeSchoolTouchListener implements View.OnTouchListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolTouchListener(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), view);
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }
}
