/*
 * Hides the soft keyboard whenever a drag moves across a result row. Returning false leaves the
 * event unconsumed, so the row's click handling and scrolling still work.
 */
package com.rennovex.matchup.fragment;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class FriendTouchListener implements View.OnTouchListener {
    final FindPeopleFragment fragment;

    FriendTouchListener(FindPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            DensityUtil.hideKeyboard(fragment.getActivity(), v);
        }
        return false;
    }
}
