package com.rennovex.matchup.activity.group;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.VolleyError;
import mobile.framework.utils.volley.Response;

class NoticeErrorListener implements Response.ErrorListener {
    final GroupDynamicFragment owner;

    NoticeErrorListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Logs the network failure only; no notice dialog is shown.
        Logger.error("share", "share----------error------》" + volleyError.toString());
    }
}
