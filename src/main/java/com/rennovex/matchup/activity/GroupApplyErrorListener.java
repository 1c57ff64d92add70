/*
 * Logs a failed group-application request from GroupCardActivity at error level. No toast or state
 * change follows, so the card stays as it was.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupApplyErrorListener implements Response.ErrorListener{

    final GroupCardActivity activity;

    GroupApplyErrorListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
