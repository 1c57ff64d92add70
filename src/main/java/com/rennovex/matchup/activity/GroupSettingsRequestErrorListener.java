/*
 * When a group settings request fails, it hides the loading dialog and shows a long toast with a
 * fixed server failure message; the error itself is neither inspected nor logged.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.util.ToastUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupSettingsRequestErrorListener implements Response.ErrorListener {

    final GroupSettingsActivity activity;
    GroupSettingsRequestErrorListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        ToastUtils.showLongToast(activity.getApplicationContext(), "请求服务器失败！");
    }
}
