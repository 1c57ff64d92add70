/*
 * Logs a failed notice request made by GroupDynamicFragment; nothing is shown to the user and no
 * dialog is touched.
 */
package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class NoticeErrorListener implements Response.ErrorListener {
    final GroupDynamicFragment owner;

    NoticeErrorListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("share", "share----------error------》" + volleyError.toString());
    }
}
