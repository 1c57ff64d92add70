package com.rennovex.matchup.activity;

import android.util.Log;

import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

class ChangeEditTextErrorListener implements Response.ErrorListener {
    /**
     * Only logs; the screen stays open so the user can try saving again.
     */
    final ChangeEditTextActivity activity;

    ChangeEditTextErrorListener(ChangeEditTextActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share", "share----VolleyError: " + error.toString());
    }

}
