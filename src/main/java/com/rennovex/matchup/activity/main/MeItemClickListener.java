/*
 * Maps taps on the five profile grid cells, by positions 0 to 4 in the order of MeFragment's icon
 * and label arrays, to the edit-profile, invite, visitors, feedback and settings screens. Any
 * other position does nothing.
 */
package com.rennovex.matchup.activity.main;

import android.view.View;

import com.rennovex.matchup.activity.ChangeMyInfoActivity;
import com.rennovex.matchup.activity.FeedBackActivity;
import com.rennovex.matchup.activity.InviteFriendsActivity;
import com.rennovex.matchup.activity.SettingsActivity;
import com.rennovex.matchup.activity.VisitorsActivity;
import com.rennovex.matchup.adapter.MeGridAdapter;
import com.rennovex.matchup.bean.Events;

import de.greenrobot.event.EventBus;

class MeItemClickListener implements MeGridAdapter.OnItemClickListener {
    final MeFragment fragment;

    MeItemClickListener(MeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only this cell starts its screen through the fragment. The other cells pass the activity
        // to each screen's own static helper.
        if (position == 0) {//资料编辑
            fragment.startActivity(ChangeMyInfoActivity.createIntent(fragment.getActivity()));
        } else if (position == 1) {//分享邀请
            InviteFriendsActivity.createIntent(fragment.getActivity());
        } else if (position == 2) {
            //访客
            fragment.adapter.setRedDotVisible(false);
            // Removing the sticky event as well as hiding the dot keeps the old unread count from
            // being delivered again, which would light the dot once more the next time MeFragment
            // registers.
            EventBus.getDefault().removeStickyEvent(Events.UnreadVisitorNumber.class);

            VisitorsActivity.newIntent(fragment.getActivity());
        } else if (position == 3) {
            //意见反馈
            FeedBackActivity.launch(fragment.getActivity());
        } else if (position == 4) {
            //设置
            SettingsActivity.newIntent(fragment.getActivity());
        }
    }
}
