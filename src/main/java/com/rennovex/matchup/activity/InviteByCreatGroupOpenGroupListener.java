/*
 * Opens the main screen of the group held in activity.group, passing its id, leader id, name and
 * avatar. It then finishes the invite screen, so pressing back does not return to it.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.activity.group.GroupMainActivity;

class InviteByCreatGroupOpenGroupListener implements View.OnClickListener {

    final InviteByCreatGroupActivity activity;
    InviteByCreatGroupOpenGroupListener(InviteByCreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(GroupMainActivity.createIntent(activity.mActitity,activity.group.id,activity.group.leaderId,activity.group.name,activity.group.avatar));
        activity.finish();
    }
}
