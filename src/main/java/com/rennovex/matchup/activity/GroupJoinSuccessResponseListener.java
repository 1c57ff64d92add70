/*
 * Handles a group-join reply much like GroupJoinResponseListener, but on errCode 0 it also sets
 * the network-available flag on MyApplication. The card is marked joined, a toast is shown,
 * AppManager pops to SearchGroupActivity and then finishes the card. Every non-zero code, 8204
 * included, produces nothing.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupJoinSuccessResponseListener
        implements Response.Listener<JSONObject>{

    final GroupCardActivity activity;

    GroupJoinSuccessResponseListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share------response: " +response.toString());
        Gson gson = new Gson();
        ApiResponse result = gson.fromJson(response.toString(),ApiResponse.class);
        if(result.getResult().getErrCode() == 0){
            // The cast requires the app's Application object to be a MyApplication, otherwise a
            // ClassCastException is thrown here.
            MyApplication myapp= (MyApplication) activity.getApplication();
            myapp.setInForeground(true);
            myapp.setNetworkAvailable(true);

            activity.markJoined();

            ToastUtils.showLongToast(activity.mActitity, R.string.group_joined_success);

            AppManager.getInstance()
                    .popTo(SearchGroupActivity.class);
            AppManager.getInstance()
                    .finishActivity(activity.mActitity);
        }
    }

}
