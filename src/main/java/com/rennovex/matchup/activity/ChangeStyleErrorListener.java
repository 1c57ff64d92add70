package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeStyleErrorListener implements Response.ErrorListener {
    final ChangeStyleActivity activity;

    ChangeStyleErrorListener(ChangeStyleActivity paramChangeStyleActivity) {
        this.activity = paramChangeStyleActivity;
    }

    /**
     * On network failure it only clears the loading dialog and logs, so nothing is saved and the
     * screen stays open.
     */
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + paramVolleyError.toString());
    }
}
