package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.util.ToastUtils;

class ChangeStyleErrorListener implements Response.ErrorListener {
    final ChangeStyleActivity activity;

    ChangeStyleErrorListener(ChangeStyleActivity activity) {
        this.activity = activity;
    }

    /**
     * On network failure it clears the loading dialog, logs and tells the user, so nothing is saved
     * and the screen stays open.
     */
    public void onErrorResponse(VolleyError error) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + error.toString());
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "修改失败");
    }
}
