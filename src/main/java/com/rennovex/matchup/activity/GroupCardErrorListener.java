package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupCardErrorListener implements Response.ErrorListener{

    final GroupCardActivity activity;

    GroupCardErrorListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure only reaches the platform log. cardData is left untouched.
        Log.e("share", "share----VolleyError: " + error.toString());
    }
}
