package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeSelectDomainErrorListener implements Response.ErrorListener {
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainErrorListener(ChangeSelectDomainActivity paramChangeSelectDomainActivity) {
        this.activity = paramChangeSelectDomainActivity;
    }

    /**
     * On network failure it only clears the loading dialog and logs, so nothing is saved and the
     * picker stays open.
     */
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + paramVolleyError.toString());
    }
}
