/*
 * Click handler that starts the invite-by-group screen. The invite friends screen is not finished,
 * so it stays beneath the new screen.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsOpenGroupListener implements View.OnClickListener {

    final InviteFriendsActivity activity;
    InviteFriendsOpenGroupListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(InviteFriendsByGroupActivity.createIntent(activity.mActitity));
    }
}
