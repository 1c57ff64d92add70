/*
 * Opens the profile of the tapped invited friend, looking up the user id in inviteList at the
 * clicked position, so inviteList must match the adapter's rows.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {

    final InviteFriendsActivity activity;
    InviteFriendsItemClickListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProfileActivity.start(activity.mActitity, activity.inviteList.get(position).getBasicInfo4Invite().getUserid());
    }
}
