/*
 * Logs a failed notice refresh from GroupMapFragment.loadNotice; the panel keeps the notice bound
 * by the earlier group load.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class NoticeLoadErrorListener implements Response.ErrorListener {
    final GroupMapFragment owner;

    NoticeLoadErrorListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("share", "share----------error------》" + volleyError.toString());
    }
}
