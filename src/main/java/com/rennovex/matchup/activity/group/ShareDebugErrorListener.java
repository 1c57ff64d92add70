/*
 * Logs a failed request at info level for GroupDynamicFragment and does nothing else; the list and
 * the loading state are left untouched.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class ShareDebugErrorListener implements Response.ErrorListener {
    final GroupDynamicFragment owner;

    ShareDebugErrorListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("share","share----VolleyError: " + volleyError.toString());
    }
}
