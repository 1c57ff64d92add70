/*
 * Handles the reply to a group-join request. On errCode 0 the application is flagged as in
 * foreground, the card is marked joined and a success toast is shown. AppManager then pops back to
 * SearchGroupActivity before finishing this card. Code 8204 toasts the wrong-password notice, and
 * other codes are ignored.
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

class GroupJoinResponseListener
        implements Response.Listener<JSONObject>{

    final GroupCardActivity activity;

    GroupJoinResponseListener(final GroupCardActivity act) {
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
            // The toast is raised with the activity as context before both AppManager calls tear
            // down the screens.
            ToastUtils.showLongToast(activity.mActitity, R.string.group_joined_success);

            AppManager.getInstance().popTo(SearchGroupActivity.class);
            AppManager.getInstance().finishActivity(activity.mActitity);

        }else if(result.getResult().getErrCode() == 8204){//the group password is wrong
            ToastUtils.showLongToast(activity.mActitity, R.string.group_join_psd_wrong);
        }
    }

}
