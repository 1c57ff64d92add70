/*
 * Volley error callback for the delete request; it only logs the error with Logger.error and
 * changes no list or view state.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MatchHelperDeleteErrorListener implements Response.ErrorListener {

	private final MatchHelperActivity activity;

	MatchHelperDeleteErrorListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		Logger.error("share", "share-----------e: " + e.toString());
	}

}
