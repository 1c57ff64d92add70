package com.rennovex.matchup.activity;

import android.view.View;

/**
 * Submit button for a friend request; all of the work happens in sendRequest.
 */
class ApplyFriendSubmitListener implements View.OnClickListener {
    final ApplyFriendActivity activity;

    ApplyFriendSubmitListener(ApplyFriendActivity paramApplyFriendActivity) {
        this.activity = paramApplyFriendActivity;
    }

    public void onClick(View paramView) {
        this.activity.sendRequest();
    }
}
