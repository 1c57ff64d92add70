/*
 * Fills GroupCardActivity's member section from a MatchupResponse: the count label, the adapter's
 * cards and, for type 2, the leader block. The member list is appended to the adapter rather than
 * swapped in. Any non-zero errCode leaves every view untouched.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.MatchupResponse;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupMembersResponseListener implements Response.Listener<JSONObject>{

    final GroupCardActivity activity;

    GroupMembersResponseListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share----------result: " + response.toString());
        MatchupResponse res = MatchupResponse.parseNotice(response
                .toString());
        if (res.errCode == 0) {
            // The label is the list size followed by the 人 suffix, so a reply with five members
            // shows "5人".
            activity.memberNumText.setText(
                    res.notice.memberScores.size()+"人");
            activity.memberAdapter.appendCards(
                    res.notice.memberScores);
                // Only type 2 fills the leader block, by matching each userInfo.userid to leaderId.
                // With duplicates the last match wins; with no match the block keeps its old
                // content.
                if(2 == activity.type){
                    // Comparison calls equals on each entry's userid, so every entry in the list
                    // must carry a non-null userid for the loop to finish.
                    for(int i = 0;i<res.notice.memberScores.size();i++){
                        if(res.notice.memberScores.get(i).userInfo.userid.equals(
                                activity.leaderId)){
                            MatchupResponse.MemberScore score =
                                    res.notice.memberScores.get(i);
                            BitmapUtils.loadGroupRoundAvatar(
                                    activity.mActitity, score.userInfo.avatar, activity.masterAvatar);
                            activity.masterNameText.setText(score.userInfo.realName);
                            activity.masterJobText.setText(score.userInfo.jobTitle);

                        }
                    }

                }
        }
    }

}
