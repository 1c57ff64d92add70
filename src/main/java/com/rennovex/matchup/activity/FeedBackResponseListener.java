/*
 * Handles the server reply to submitted feedback. The body is logged and parsed into a
 * BaseResponse2. On errCode 0 a success toast is shown and FeedBackActivity is closed, while any
 * other code leaves the screen open silently.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class FeedBackResponseListener
        implements Response.Listener<JSONObject>{

    final FeedBackActivity activity;

    FeedBackResponseListener(final FeedBackActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.toString();
        Logger.info("share", "share---------result: " +result);
        BaseResponse2 res =  BaseResponse2.parseBase(result);
        if(res.errCode == 0){
            ToastUtils.showLongToast(activity, R.string.feedback_save_success);
            activity.finish();
        }
    }

}
