/*
 * When an update request fails, it first removes the loading dialog so the screen is usable again,
 * then logs the Volley error; no message is shown to the user.
 */
package com.rennovex.matchup.activity.cloud;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CompileCardUpdateErrorListener implements Response.ErrorListener {
    final CompileCloudCardActivity activity;

    CompileCardUpdateErrorListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + volleyError.toString());
    }
}
