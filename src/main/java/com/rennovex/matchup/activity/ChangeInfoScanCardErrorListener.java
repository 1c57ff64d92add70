package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ChangeInfoScanCardErrorListener implements Response.ErrorListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardErrorListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Only closes the dialog and logs; the user sees no message and the screen stays open for
        // another submit.
        activity.removeLoadingDialog();
        Log.e("share", (new StringBuilder("share----VolleyError: ")).append(volleyerror.toString()).toString());
    }
}
