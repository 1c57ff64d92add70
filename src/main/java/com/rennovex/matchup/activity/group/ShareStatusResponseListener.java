/*
 * Reacts to a server reply for GroupDynamicFragment. When errCode is 0 it refetches the dynamics
 * list for the fragment's groupId; otherwise it logs the code as an error.
 */
package com.rennovex.matchup.activity.group;

import org.json.JSONObject;

import com.rennovex.matchup.analysis.BaseResponse2;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class ShareStatusResponseListener implements Response.Listener<JSONObject> {

    final GroupDynamicFragment owner;

    ShareStatusResponseListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share-----------reslut: " + result.toString());
        BaseResponse2 baseResponse2 = BaseResponse2.parseBase(result.toString());
        if (baseResponse2.errCode == 0) {
            owner.loadDynamics(owner.groupId);
        } else {
            // Nothing is shown to the user in this branch, and the request is not retried.
            Logger.error("share", "share--------" + baseResponse2.errCode + "----error----->");
        }
    }
}
