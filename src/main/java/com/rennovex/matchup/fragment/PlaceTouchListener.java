/*
 * Hides the soft keyboard while the user drags on the place list. Returning false lets the
 * ListView still scroll and report item clicks.
 */
package com.rennovex.matchup.fragment;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class PlaceTouchListener implements View.OnTouchListener {
    final GoPlaceFragment fragment;

    PlaceTouchListener(GoPlaceFragment fragment) {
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
