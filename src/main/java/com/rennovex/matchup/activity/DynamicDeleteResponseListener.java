/*
 * Handles the reply to a delete request from DynamicDetailsActivity. On errCode 0 it sets
 * RESULT_OK so the caller learns of the deletion, then finishes the screen and toasts. Any other
 * code leaves the screen open with no message.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class DynamicDeleteResponseListener implements Response.Listener<JSONObject> {

    final DynamicDetailsActivity activity;

    DynamicDeleteResponseListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------response: " + response.toString());
        BaseResponse2 res = BaseResponse2.parseBase(response.toString());
        if (res.errCode == 0) {
            // Set before finish, because the result is delivered to the caller when the activity
            // finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            ToastUtils.showLongToast(activity, R.string.dynamic_delete_success);
        }
    }
}
