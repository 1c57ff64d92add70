/*
 * Handles a failed member-list request by logging it only, so the list stays as it is and the user
 * is not told.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteGroupFriendsErrorListener implements Response.ErrorListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsErrorListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share---------error: " + error);
    }
}
