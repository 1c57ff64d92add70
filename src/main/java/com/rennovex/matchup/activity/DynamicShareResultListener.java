/*
 * Handles a share reply for the dynamic whose id was fixed at construction. On errCode 0 it
 * reloads that dynamic and sets resultChanged on the activity. Any other code is only written to
 * the error log.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class DynamicShareResultListener implements Response.Listener<JSONObject> {

    final DynamicDetailsActivity activity;
    final String dynamicId;

    DynamicShareResultListener(final DynamicDetailsActivity act,final String id) {
        activity = act;
        dynamicId = id;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share-----------reslut: "
                + response.toString());
        BaseResponse2 res = BaseResponse2.parseBase(response.toString());
        if (res.errCode == 0) {
            activity.reloadDynamic(dynamicId);
            // Raised only after a confirmed success, so a failed share leaves the flag as it was.
            activity.resultChanged=true;
        } else {
            Logger.error("share", "share--------" + res.errCode
                    + "----error----->");
        }
    }

}
