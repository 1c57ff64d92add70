package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

/**
 * A network failure of the share request is only logged at info level. The user sees no message.
 */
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
