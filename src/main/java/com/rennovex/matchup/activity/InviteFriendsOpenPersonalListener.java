/*
 * Click handler that starts the personal invite screen. The invite friends screen is not finished,
 * so it stays beneath the new screen.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsOpenPersonalListener implements View.OnClickListener {

    final InviteFriendsActivity activity;
    InviteFriendsOpenPersonalListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(InviteFriendsByPersonalActivity.getStartIntent(activity.mActitity));
    }
}
