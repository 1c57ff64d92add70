/*
 * Volley error callback that only logs the error under the "share" tag with Logger.error; no view
 * or data is changed.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MatchHelperErrorListener implements Response.ErrorListener {

	private final MatchHelperActivity activity;

	MatchHelperErrorListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		Logger.error("share", "share-----------e: " + e.toString());
	}
}
