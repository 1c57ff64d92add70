package com.rennovex.matchup.activity;

import android.util.Log;

import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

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
