/*
 * Logs a failed share request from DynamicDetailsActivity at info level with the Volley error
 * text. No dialog, toast or state is touched.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DynamicShareErrorListener implements Response.ErrorListener{

    final DynamicDetailsActivity activity;

    DynamicShareErrorListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("share", "share----VolleyError: " + error.toString());
    }
}
