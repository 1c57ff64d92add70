package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.util.ToastUtils;

class ChangeSchoolErrorListener implements Response.ErrorListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolErrorListener(ChangeSchoolActivity paramChangeSchoolActivity) {
        this.activity = paramChangeSchoolActivity;
    }

    /**
     * On network failure it clears the loading dialog, logs and tells the user, so the schools are
     * not saved and the screen stays open.
     */
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + paramVolleyError.toString());
        ToastUtils.showLongToast(this.activity.getApplicationContext(), "修改失败");
    }
}
