package com.rennovex.matchup.activity;

import android.util.Log;

import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

class ChangeHometownErrorListener implements Response.ErrorListener {
    final ChangeHometownActivity activity;

    ChangeHometownErrorListener(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + error.toString());
    }
}
