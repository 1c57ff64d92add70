/*
 * Handles a failed Volley request from the company-address screen by logging it, setting a
 * cancelled result with no data, and showing a long failure toast.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.util.ToastUtils;

class ChangeCompanyAddressErrorListener implements Response.ErrorListener {
    final ChangeCompanyAddressActivity activity;

    ChangeCompanyAddressErrorListener(ChangeCompanyAddressActivity context) {
        activity=context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("share", "share----VolleyError: " + error.toString());
        // The screen is not finished here, so this result only reaches the caller once the user
        // leaves.
        activity.setResult(Activity.RESULT_CANCELED, null);
        ToastUtils.showLongToast(activity.getApplicationContext(), "修改失败");
    }

}
