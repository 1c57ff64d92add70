/*
 * A failed visitors request removes the loading dialog, stops the refresh spinner if there is one,
 * shows the empty view and logs the error.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VisitorsErrorListener implements Response.ErrorListener {
    final VisitorsActivity activity;

    VisitorsErrorListener(VisitorsActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        if(activity.refreshLayout != null){
            activity.refreshLayout.setRefreshing(false);
        }
        activity.showEmptyView(activity.listView);
        Log.e("share", "share----VolleyError: " + error.toString());
    }

}
