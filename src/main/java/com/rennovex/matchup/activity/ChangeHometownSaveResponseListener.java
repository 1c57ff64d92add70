/*
 * Handles the server's reply to saving the hometown, and removes the loading dialog on any reply.
 * A zero errCode saves the home city, passes a non-zero type to the application's setUnreadCount
 * and closes the screen. Any other code shows a long upload-failure toast and leaves the screen
 * open.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class ChangeHometownSaveResponseListener implements Response.Listener<JSONObject> {
    final ChangeHometownActivity activity;

    ChangeHometownSaveResponseListener(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void onResponse(JSONObject response) {
        String result = response.toString();
        activity.removeLoadingDialog();

        BaseResponse2 baseResponse = BaseResponse2.parseBase(result);

        if (baseResponse.errCode == 0) {
            activity.saveHomeCity();
            MyApplication ma=(MyApplication) activity.getApplicationContext();
            // A type of 0 leaves the unread count untouched.
            if (0 != activity.type) {
                ma.setUnreadCount(activity.type);
            }
            activity.finish();
        } else {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    "上传失败！");
        }
    }
}
