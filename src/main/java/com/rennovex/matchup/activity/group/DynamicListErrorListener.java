/*
 * On a failed dynamics request, clears the fragment's dynamicsLoading flag and removes the loading
 * dialog, just as the success path does, then logs the error.
 */
package com.rennovex.matchup.activity.group;

import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class DynamicListErrorListener implements Response.ErrorListener {
    final GroupDynamicFragment owner;

    DynamicListErrorListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.dynamicsLoading = false;
        owner.removeLoadingDialog();
        Log.e("share", "share----VolleyError: " + volleyError.toString());
    }
}
