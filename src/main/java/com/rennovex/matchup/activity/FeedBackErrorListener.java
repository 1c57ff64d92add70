/*
 * Logs a failed feedback submission through android.util.Log with the Volley error text.
 * FeedBackActivity stays open and shows no message.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedBackErrorListener implements Response.ErrorListener{

    final FeedBackActivity activity;

    FeedBackErrorListener(final FeedBackActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share", "share----VolleyError: " + error.toString());
    }
}
