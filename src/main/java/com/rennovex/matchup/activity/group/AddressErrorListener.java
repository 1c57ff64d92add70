package com.rennovex.matchup.activity.group;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class AddressErrorListener implements Response.ErrorListener {

    final GroupMapFragment owner;

    AddressErrorListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    /**
     * Failures are ignored, with no log or retry, so the group does not load through this check.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
