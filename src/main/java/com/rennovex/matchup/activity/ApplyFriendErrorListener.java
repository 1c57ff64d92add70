/*
 * Handles a failed friend-application request from ApplyFriendActivity. The loading dialog is
 * removed before the error text is logged, so a failure never leaves the screen blocked, and no
 * toast is shown.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApplyFriendErrorListener implements Response.ErrorListener{

    final ApplyFriendActivity activity;

    ApplyFriendErrorListener(final ApplyFriendActivity act) {
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        Logger.error("share", "share--------error---: "
                + error.toString());
    }
}
