package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.rennovex.matchup.util.ToastUtils;

class ChangeInfoScanCardErrorListener implements Response.ErrorListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardErrorListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Closes the dialog, logs and tells the user; the screen stays open for another submit.
        activity.removeLoadingDialog();
        Log.e("share", (new StringBuilder("share----VolleyError: ")).append(volleyerror.toString()).toString());
        ToastUtils.showLongToast(activity.getApplicationContext(), "修改失败");
    }
}
