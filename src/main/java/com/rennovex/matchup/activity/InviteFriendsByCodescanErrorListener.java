/*
 * Volley error handler for the code-scan invite screen. It removes the loading dialog and logs the
 * error under the "share" tag, leaving groupSummary and groupTitle unchanged.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteFriendsByCodescanErrorListener implements Response.ErrorListener {

    final InviteFriendsByCodescanActivity activity;
    InviteFriendsByCodescanErrorListener(InviteFriendsByCodescanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        Log.e("share","share----VolleyError: " + error.toString());
    }
}
