/*
 * Handles a failed member load by logging the error only; the list and empty view stay as they
 * are.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MembersErrorListener implements Response.ErrorListener {
    final GroupMembersFragment fragment;

    MembersErrorListener(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share---------error: " + error);
    }
}
