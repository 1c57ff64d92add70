/*
 * Logs a failed group list request under the "share" tag. It removes no loading dialog and leaves
 * the current list as it is.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteFriendsByGroupErrorListener implements Response.ErrorListener {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupErrorListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share","share----VolleyError: " + error.toString());
    }
}
