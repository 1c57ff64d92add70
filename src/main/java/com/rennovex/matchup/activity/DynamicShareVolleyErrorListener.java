/*
 * Logs a failed share request from DynamicDetailsActivity at error level, unlike the info level
 * used by DynamicShareErrorListener. The screen is left unchanged.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DynamicShareVolleyErrorListener implements Response.ErrorListener{

    final DynamicDetailsActivity activity;

    DynamicShareVolleyErrorListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
