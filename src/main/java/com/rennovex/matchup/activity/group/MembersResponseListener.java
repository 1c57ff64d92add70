/*
 * Parses the member response with MatchupResponse.parseNotice and stores it in the fragment. On
 * errCode 0 it marks the leader in the adapter, copies every entry whose user id equals leaderId
 * into members, and then hands the full memberScores list to showMembers. Any other errCode leaves
 * the list unchanged.
 */
package com.rennovex.matchup.activity.group;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.rennovex.matchup.analysis.MatchupResponse;

class MembersResponseListener implements Response.Listener<JSONObject> {
    final GroupMembersFragment fragment;


    MembersResponseListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share----------result: " + result.toString());

        fragment.response = MatchupResponse.parseNotice(result.toString());

        if (fragment.response.errCode == 0) {
            String id = fragment.response.notice.leaderId;

            fragment.adapter.setMasterId(id);

            for (int i = 0; i < fragment.response.notice.memberScores.size(); i++) {
                // equals is called on the member's id, so a null leaderId does not match and adds
                // nothing.
                if (fragment.response.notice.memberScores.get(i).userInfo.userid.equals(id)) {
                    fragment.members.add(fragment.response.notice.memberScores.get(i));
                }
            }

            fragment.showMembers(fragment.response.notice.memberScores);
        }
    }
}
