/*
 * Parses the group list reply with GroupResponse.parseGroupList, keeps the parsed object in
 * activity.groupData, and passes its groups to the adapter.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.GroupResponse;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class InviteFriendsByGroupResponseListener implements Response.Listener<JSONObject> {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupResponseListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share---------result: " + result.toString());
        // groupData is replaced on each response, while the adapter keeps the rows from earlier
        // responses.
        activity.groupData = GroupResponse.parseGroupList(result.toString());
        // appendGroups appends without clearing, so each response adds its groups after the rows
        // already there.
        activity.groupAdapter.appendGroups(activity.groupData.groups);
    }
}
