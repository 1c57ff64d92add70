package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.rennovex.matchup.util.ToastUtils;

class ChangeInfoScanCardErrorListener implements Response.ErrorListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardErrorListener(ChangeInfoScanCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the dialog, logs and tells the user; the screen stays open for another submit.
        activity.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + error.toString());
        ToastUtils.showLongToast(activity.getApplicationContext(), "修改失败");
    }
}
