/*
 * Writes a failed request's VolleyError to the error log under the share tag, with no change to
 * fragment state or views.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class ShareWarnVolleyErrorListener implements Response.ErrorListener {
    final GroupDynamicFragment owner;

    ShareWarnVolleyErrorListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("share","share----VolleyError: " + volleyError.toString());
    }
}
