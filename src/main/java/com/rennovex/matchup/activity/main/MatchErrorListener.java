package com.rennovex.matchup.activity.main;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MatchErrorListener implements Response.ErrorListener {
    final MatchFragment fragment;

    MatchErrorListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The previous matchupData is kept; loading is hidden and the list (or the empty view) is
        // still shown, as on success.
        fragment.removeLoadingDialog();
        Logger.error("---", "share--------error: " + error.toString());
        fragment.showMatchList();
    }
}
