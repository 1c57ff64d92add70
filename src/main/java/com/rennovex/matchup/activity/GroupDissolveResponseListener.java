/*
 * Handles the server reply to a request that dissolves a group from the group settings screen. It
 * hides the loading dialog, parses the JSON into ApiResponse with Gson, and branches on the error
 * code. Zero shows a success toast, drops the stored preference keyed by the group id, sets the
 * application's foreground and network flags to true and opens MainActivity. Any other code only
 * shows a failure toast.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.AppPreferences;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupDissolveResponseListener implements Response.Listener<JSONObject> {

    final GroupSettingsActivity activity;
    GroupDissolveResponseListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        // The dialog is removed before parsing, so it disappears whichever branch is taken.
        activity.removeLoadingDialog();
        Logger.info("share", "share----------result: " + result.toString());
        Gson gson = new Gson();
        ApiResponse response = gson.fromJson(result.toString(), ApiResponse.class);
        if(response.getResult().getErrCode() == 0){
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.group_setting_dissolution_success);
            // The groupId entry is removed only on success, so a failed dissolve leaves it stored.
            AppPreferences.getInstance().removeValue(activity.groupId);
            MyApplication myApplication = (MyApplication) activity.getApplication();
            myApplication.setInForeground(true);
            myApplication.setNetworkAvailable(true);
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        }else{
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.group_setting_dissolution_fail);
        }

    }
}
