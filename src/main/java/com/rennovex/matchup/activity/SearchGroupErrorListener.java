/*
 * Logs a failed group search and does nothing else, so the current results and adapter stay as
 * they were.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchGroupErrorListener implements Response.ErrorListener {
    final SearchGroupActivity activity;

    SearchGroupErrorListener(SearchGroupActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
