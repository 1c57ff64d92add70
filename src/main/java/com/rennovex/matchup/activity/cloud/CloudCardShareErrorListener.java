package com.rennovex.matchup.activity.cloud;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

class CloudCardShareErrorListener implements Response.ErrorListener {
    final CloudCardActivity activity;

    CloudCardShareErrorListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failures are only logged. Nothing is shown to the user or rolled back here.
        Logger.error("share", "share-----------e: " + volleyError.toString());
    }
}
