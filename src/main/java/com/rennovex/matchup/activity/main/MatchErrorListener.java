package com.rennovex.matchup.activity.main;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

class MatchErrorListener implements Response.ErrorListener {
    final MatchFragment fragment;

    MatchErrorListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The previous matchupResponse is kept; loading is hidden and onMatchFinished still runs,
        // as on success.
        fragment.hideLoading();
        Logger.error("---", "share--------error: " + error.toString());
        fragment.onMatchFinished();
    }
}
