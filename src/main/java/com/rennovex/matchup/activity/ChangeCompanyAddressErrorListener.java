package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeCompanyAddressErrorListener implements Response.ErrorListener {
    final ChangeCompanyAddressActivity activity;

    ChangeCompanyAddressErrorListener(ChangeCompanyAddressActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share", "share----VolleyError: " + error.toString());
    }

}
