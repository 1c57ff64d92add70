package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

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
