package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.MatchupResponse;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Loads the group members for this screen; the reply is parsed as a notice list.
 */
class DeleteGroupFriendsResponseListener implements Response.Listener<JSONObject> {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsResponseListener(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    public void onResponse(JSONObject paramJSONObject) {
        Logger.info("share", "share----------result: " + paramJSONObject.toString());
        MatchupResponse localMatchupResponse = MatchupResponse.parseNotice(paramJSONObject.toString());
        // Only errCode 0 refreshes the adapter; any other code leaves the current list as it is,
        // with no message.
        if (localMatchupResponse.errCode == 0) {
            // Leave the group leader out of the list
            for (int i = 0; i < localMatchupResponse.notice.memberScores.size(); i++) {
                if (localMatchupResponse.notice.memberScores.get(i).userInfo.userid.equals(this.activity.leaderId))
                    localMatchupResponse.notice.memberScores.remove(i);
            }
            this.activity.adapter.addItems(localMatchupResponse.notice.memberScores);
        }
    }
}
