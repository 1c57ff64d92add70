/*
 * Volley error handler for group settings that hides the loading dialog and logs the error under
 * the "share" tag, without showing the user anything.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupSettingsVolleyErrorListener implements Response.ErrorListener {

    final GroupSettingsActivity activity;
    GroupSettingsVolleyErrorListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.removeLoadingDialog();
        Log.e("share","share----VolleyError: " + error.toString());
    }
}
