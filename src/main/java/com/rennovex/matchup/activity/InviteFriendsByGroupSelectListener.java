/*
 * Reads the checked row of the group list. If a row is checked, it copies that group's id, avatar
 * and name into the activity, then builds and shows the invite dialog. With nothing checked, it
 * shows a toast asking the user to choose a group.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

class InviteFriendsByGroupSelectListener implements View.OnClickListener {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupSelectListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.groupListView.getCheckedItemPosition();
        if(-1 != position){
            // The checked position is used as an index into activity.members, so the list view's
            // rows must match that list's order.
            activity.groupId = activity.members.get(position).id;
            activity.groupAvatarUrl = activity.members.get(position).avatar;
            activity.groupName = activity.members.get(position).name;
            activity.initCodeDialog();
            activity.inviteDialog.show();
        }else{
            ToastUtils.showLongToast(activity.mActitity,"请选择邀请的群");
        }

    }
}
