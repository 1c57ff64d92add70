/*
 * Rebinds the map fragment's notice panel with freshly fetched notice text and date after an
 * update event. The leader id and notice id still come from the earlier group load.
 */
package com.rennovex.matchup.activity.group;

import org.json.JSONObject;

import com.rennovex.matchup.analysis.NoticeResponse;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class NoticeLoadResponseListener implements Response.Listener<JSONObject> {

    final GroupMapFragment owner;

    NoticeLoadResponseListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.logInfo("share", "share------------》result: " + result.toString());
        NoticeResponse response = NoticeResponse.fromJson(result.toString());
        if (response.errCode == 0) {
            // Before the first group load completes there is no groupInfo to take those ids from,
            // so the fresh notice is dropped.
            if (owner.groupInfo != null) {
                owner.infoPanel.bindNotice(response.notice, response.noticeDate,
                        owner.groupInfo.notice.leaderId, owner.groupInfo.notice.id);
            }
        }
    }
}
