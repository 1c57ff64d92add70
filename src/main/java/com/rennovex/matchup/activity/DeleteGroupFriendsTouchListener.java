/*
 * Hides the soft keyboard on any touch of its view, and returns false so the view still handles
 * the touch.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class DeleteGroupFriendsTouchListener implements View.OnTouchListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsTouchListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), view);
        return false;
    }
}
