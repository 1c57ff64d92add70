package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.GroupResponse;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.Response;

import org.json.JSONObject;

class InviteFriendsByGroupResponseListener implements Response.Listener<JSONObject> {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupResponseListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share---------result: " + result.toString());
        activity.groupData = GroupResponse.parseGroupList(result.toString());
        // addAll appends without clearing, so each response adds its groups after the rows already
        // there.
        activity.groupAdapter.addAll(activity.groupData.groups);
    }
}
