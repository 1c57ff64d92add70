/*
 * A failed hometown save removes the loading dialog, logs the error and shows a long failure
 * toast. The screen stays open so the user can try again.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.util.ToastUtils;

class ChangeHometownErrorListener implements Response.ErrorListener {
    final ChangeHometownActivity activity;

    ChangeHometownErrorListener(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + error.toString());
        ToastUtils.showLongToast(activity.getApplicationContext(), "修改失败");
    }
}
