/*
 * Loads the group's member scores into the member adapter after a successful reply; a non-zero
 * errCode changes nothing.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.MatchupResponse;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class DeleteGroupFriendsResponseListener implements Response.Listener<JSONObject> {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsResponseListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onResponse(JSONObject response) {
        Logger.info("share", "share----------result: " + response.toString());
        // The reply is parsed as a notice, and its memberScores list is the data passed to the
        // adapter.
        MatchupResponse result = MatchupResponse.parseNotice(response.toString());
        if (result.errCode == 0) {
            // Leave the group leader out of the list
            for (int i = 0; i < result.notice.memberScores.size(); i++) {
                // Members are matched to the leader by userid string equality with the activity's
                // leaderId.
                if (result.notice.memberScores.get(i).userInfo.userid.equals(this.activity.leaderId))
                    result.notice.memberScores.remove(i);
            }
            this.activity.adapter.addItems(result.notice.memberScores);
        }
    }
}
