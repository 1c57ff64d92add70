/*
 * Handles the server's reply to the exit request by logging it and parsing it into a base
 * response.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class SettingsExitResponseListener implements
        Response.Listener<JSONObject> {
    final SettingsActivity activity;

    SettingsExitResponseListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share----------response: "+response.toString());
        BaseResponse2 baseResponse= BaseResponse2.parseBase(response.toString());
        // Only an errCode of 0 shows the exit-success toast. Any other code is silent, with no
        // failure message.
        if(baseResponse.errCode==0){
            ToastUtils.showLongToast(activity.getApplicationContext(), "退出成功");
        }
    }
}
