/*
 * Handles the server reply to leaving a group from the group settings screen. After hiding the
 * loading dialog it parses the JSON into ApiResponse. Error code zero shows a success toast, sets
 * the application's foreground and network flags to true and starts MainActivity. Any other code
 * only shows a failure toast.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupExitResponseListener implements Response.Listener<JSONObject> {

    final GroupSettingsActivity activity;
    GroupExitResponseListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        activity.removeLoadingDialog();
        Gson gson = new Gson();
        ApiResponse response = gson.fromJson(result.toString(), ApiResponse.class);
        // Unlike the dissolve handler, this success path removes no stored preference for the
        // group.
        if(response.getResult().getErrCode() == 0){
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.group_setting_exit_success);
            MyApplication myApplication = (MyApplication) activity.getApplication();
            myApplication.setInForeground(true);
            myApplication.setNetworkAvailable(true);
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        }else{
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.group_setting_exit_fail);
        }
    }
}
