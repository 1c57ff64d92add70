/*
 * Click handler that finishes the invite-by-group activity, closing the screen without setting a
 * result.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByGroupCloseListener implements View.OnClickListener {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupCloseListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
