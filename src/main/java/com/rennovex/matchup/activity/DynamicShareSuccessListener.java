/*
 * Reacts to a share reply by reloading the dynamic named by dynamicId and setting resultChanged
 * when errCode is 0. Any other code writes the code to the error log and leaves the activity
 * alone.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class DynamicShareSuccessListener
        implements Response.Listener<JSONObject> {

    final DynamicDetailsActivity activity;
    /**
     * Captured when the listener is built, so the reload targets that id whatever dynamicItem
     * holds when the reply arrives.
     */
    final String dynamicId;

    DynamicShareSuccessListener(final DynamicDetailsActivity act,final String id) {
        activity = act;
        dynamicId = id;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share-------------result: "
                + response.toString());
        BaseResponse2 res = BaseResponse2.parseBase(response.toString());
        if (res.errCode == 0) {
            activity.reloadDynamic(dynamicId);
            activity.resultChanged=true;
        } else {
            Logger.error("share", "share--------" + res.errCode
                    + "----error----->");
        }
    }

}
