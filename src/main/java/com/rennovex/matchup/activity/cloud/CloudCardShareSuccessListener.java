/*
 * On a successful Volley JSON response, it logs the body and shows the common delete-success
 * string as a long toast, without checking any result code inside the JSON.
 */
package com.rennovex.matchup.activity.cloud;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class CloudCardShareSuccessListener implements Response.Listener<JSONObject> {
    final CloudCardActivity activity;

    CloudCardShareSuccessListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        Logger.info("share", "share-----------result: " + jSONObject);
        ToastUtils.showLongToast(this.activity.mActitity, R.string.common_delete_success);
    }
}
