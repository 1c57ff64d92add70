/*
 * Handles the group reply from GroupMapFragment.loadGroup and stores the parsed groupInfo on the
 * fragment. On code 0 it binds the notice panel and then either shows the members on the map or,
 * when there are too few, shows an invite prompt. Code 12002 brings up the dismissed-group dialog.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.MyApplication;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class MembersResponseListener2 implements Response.Listener<JSONObject> {

    final GroupMapFragment owner;

    MembersResponseListener2(GroupMapFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share----------result: " + result.toString());
        owner.groupInfo = MatchupResponse.parseNotice(result.toString());
        //加载圈子列表
        if (owner.groupInfo.errCode == 0) {
            owner.infoPanel.bindNotice(owner.groupInfo.notice.notice,
                    owner.groupInfo.notice.noticePublishDate, owner.groupInfo.notice.leaderId,
                    owner.groupInfo.notice.id);
            // The map needs more than one member. A list of size 1 gets the invite prompt with tag
            // 2, which CompanyAddressClickListener turns into the invite screen.
            if (owner.groupInfo.notice.memberScores.size() > 1) {
                owner.showMembers(owner.groupInfo.notice.memberScores);
            } else {
                owner.emptyCheck.setTag(Integer.valueOf(2));
                owner.emptyText.setText(owner.getActivity().getResources().getString(
                        R.string.group_member_empty));
                owner.emptyCheck.setText("邀请小伙伴");
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (owner.groupInfo.errCode == 12002) {
            // 被踢出圈子消息
            MyApplication.getInstance().setInForeground(true);
            owner.showGroupDismissed();
        }
    }

}
