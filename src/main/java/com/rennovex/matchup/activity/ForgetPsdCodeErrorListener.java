/*
 * Logs a failed code request from ForgetPsdActivity with the Volley error text. No toast is shown
 * and the screen stays as it was.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetPsdCodeErrorListener implements Response.ErrorListener{

    final ForgetPsdActivity activity;

    ForgetPsdCodeErrorListener(final ForgetPsdActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share", "share----VolleyError: " + error.toString());
    }
}
