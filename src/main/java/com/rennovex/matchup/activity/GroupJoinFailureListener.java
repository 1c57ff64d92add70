/*
 * Writes the Volley error of a failed GroupCardActivity request to the error log and shows
 * nothing, so the user stays on the card screen.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupJoinFailureListener implements Response.ErrorListener{

    final GroupCardActivity activity;

    GroupJoinFailureListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
