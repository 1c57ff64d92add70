/*
 * Handles the reply to a request to join a group by application. Gson maps the body onto
 * ApiResponse. On errCode 0 the application is flagged as in foreground, the card is marked joined
 * and a success toast is shown, while the screen stays open. Any other code is ignored.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupApplyResponseListener
        implements Response.Listener<JSONObject>{

    final GroupCardActivity activity;

    GroupApplyResponseListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share------response: " +response);
        Gson gson = new Gson();
        ApiResponse result = gson.fromJson(response.toString(),ApiResponse.class);
        if(result.getResult().getErrCode() == 0){
            MyApplication myapp =(MyApplication)activity.getApplication();
            myapp.setInForeground(true);

            activity.markJoined();
            ToastUtils.showLongToast(activity.mActitity, R.string.group_applied_success);
        }
    }

}
