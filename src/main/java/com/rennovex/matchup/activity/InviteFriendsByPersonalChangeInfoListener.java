/*
 * Opens the edit-my-info screen for a result, so its result comes back to the personal invite
 * activity's onActivityResult with request code 2001.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByPersonalChangeInfoListener implements View.OnClickListener {

    final InviteFriendsByPersonalActivity activity;
    InviteFriendsByPersonalChangeInfoListener(InviteFriendsByPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(ChangeMyInfoActivity.createIntent(activity.mActitity),2001);
    }
}
