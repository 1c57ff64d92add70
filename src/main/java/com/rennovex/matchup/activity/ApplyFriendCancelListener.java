package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ApplyFriendCancelListener implements View.OnClickListener {
    final ApplyFriendActivity activity;

    ApplyFriendCancelListener(ApplyFriendActivity applyfriendactivity) {
        super();
        activity = applyfriendactivity;
    }

    @Override
    public void onClick(View view) {
        // finish() only schedules the close, so verifyEditText is still attached when the keyboard
        // is hidden.
        activity.finish();
        DensityUtil.hideSoftInput(activity, activity.verifyEditText);
    }
}
