package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.util.ToastUtils;

class GroupCardErrorListener implements Response.ErrorListener{

    final GroupCardActivity activity;

    GroupCardErrorListener(final GroupCardActivity act) {
        activity = act;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure is logged and shown to the user. cardData is left untouched.
        Log.e("share", "share----VolleyError: " + error.toString());
        ToastUtils.showLongToast(activity.getApplicationContext(), "请求服务器失败！");
    }
}
