/*
 * Logs a failed Volley request from the card list under the share tag; no toast is shown and the
 * activity reference goes unused.
 */
package com.rennovex.matchup.activity.cloud;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CloudCardShareErrorListener implements Response.ErrorListener {
    final CloudCardActivity activity;

    CloudCardShareErrorListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("share", "share-----------e: " + volleyError.toString());
    }
}
