/*
 * Logs Volley failures of the accept-friend PUT queued by FriendRequestAdapter.acceptRequest; the
 * row and the rest of the UI stay unchanged on error.
 */
package com.rennovex.matchup.adapter;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddFriendErrorListener implements Response.ErrorListener {
    final FriendRequestAdapter adapter;

    AddFriendErrorListener(FriendRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share--------error---: " + error.toString());
    }
}
