package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeJobErrorListener implements Response.ErrorListener {
    final ChangeJobActivity activity;

    ChangeJobErrorListener(ChangeJobActivity paramChangeJobActivity) {
        this.activity = paramChangeJobActivity;
    }

    /**
     * On network failure it only clears the loading dialog and logs, so the job is not saved and
     * the screen stays open.
     */
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + paramVolleyError.toString());
    }
}
