/*
 * When the invited-friends list fails to load, it switches the list area to its empty view and
 * logs the error under the "share" tag; the count text is left unchanged.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteFriendsErrorListener implements Response.ErrorListener {

    final InviteFriendsActivity activity;
    InviteFriendsErrorListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showEmptyView(activity.listView);
        Logger.error("share", "share----VolleyError: " + error.toString());
    }
}
