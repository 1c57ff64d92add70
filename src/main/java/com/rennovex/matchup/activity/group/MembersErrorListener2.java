/*
 * Logs a failed members request from GroupMapFragment.loadGroup; no message is shown and no view
 * is changed.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class MembersErrorListener2 implements Response.ErrorListener {

    final GroupMapFragment owner;

    MembersErrorListener2(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("share", "share---------error: " + volleyError);
    }
}
