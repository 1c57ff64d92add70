/*
 * Opens the invite-by-code-scan screen for the fragment's group when the empty-list invite button
 * is pressed.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.rennovex.matchup.activity.InviteFriendsByCodescanActivity;

class InviteClickListener implements View.OnClickListener {
    final GroupMembersFragment fragment;

    InviteClickListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(InviteFriendsByCodescanActivity.createIntent(fragment.getActivity(), fragment.groupId));
    }
}
