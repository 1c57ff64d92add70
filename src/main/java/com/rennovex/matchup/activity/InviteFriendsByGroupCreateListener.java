/*
 * Opens the group creation screen for a result with request code 2005, passing "1" as the second
 * argument and null for the other three.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByGroupCreateListener implements View.OnClickListener {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupCreateListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(GroupCreateActivity.newIntent(activity.mActitity, null,"1",null,null),2005);
    }
}
