/*
 * Logs a failed member-list request from GroupCardActivity. The member count, list and leader
 * block keep whatever they showed before.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupMembersErrorListener implements Response.ErrorListener{

    final GroupCardActivity activity;

    GroupMembersErrorListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share---------error: "
                +error);
    }
}
