package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeSchoolErrorListener implements Response.ErrorListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolErrorListener(ChangeSchoolActivity paramChangeSchoolActivity) {
        this.activity = paramChangeSchoolActivity;
    }

    /**
     * On network failure it only clears the loading dialog and logs, so the schools are not saved
     * and the screen stays open.
     */
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + paramVolleyError.toString());
    }
}
