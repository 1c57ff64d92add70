/*
 * Volley error callback that switches the list area to the empty view and then logs the error, so
 * a failed load ends on the empty state.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MatchHelperEmptyErrorListener implements Response.ErrorListener {

	private final MatchHelperActivity activity;

	MatchHelperEmptyErrorListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showEmptyView(activity.listView);
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
