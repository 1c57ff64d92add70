package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

/**
 * A network failure of the share request is logged at error level. The user sees nothing.
 */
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
