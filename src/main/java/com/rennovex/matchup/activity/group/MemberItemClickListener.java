/*
 * Opens the profile of the tapped member, passing the user id, the group id and true to
 * ProfileActivity.start.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.ProfileActivity;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMembersFragment fragment;

    MemberItemClickListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第 0 项是搜索框头部
        if (position != 0) {
            // position - 1 turns a list row into an index in members, since row 0 is the search
            // header; for example, row 3 opens members.get(2).
            ProfileActivity.start(fragment.getActivity(), fragment.members.get(position - 1).userInfo.userid,fragment.groupId, true);
        }
    }
}
