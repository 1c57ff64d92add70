/*
 * A failed exit request is logged and a long exit-failure toast is shown; nothing else on the
 * screen changes.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingsExitErrorListener implements Response.ErrorListener {
    final SettingsActivity activity;

    SettingsExitErrorListener(SettingsActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----------error: " + error.toString());
        ToastUtils.showLongToast(activity.getApplicationContext(),"退出失败");
    }

}
