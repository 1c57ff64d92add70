/*
 * Closes the soft keyboard whenever the member list is touched, and returns false so the list
 * still scrolls and handles clicks normally.
 */
package com.rennovex.matchup.activity.group;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final GroupMembersFragment fragment;

    HideKeyboardOnTouchListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DensityUtil.hideSoftInput(fragment.getActivity(), v);
        return false;
    }
}
