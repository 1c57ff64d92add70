package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed request on the detail screen by logging the error only, with no toast and no
 * change to the screen.
 */
class DynamicDetailsErrorListener implements Response.ErrorListener {
    final DynamicDetailsActivity activity;

    DynamicDetailsErrorListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
