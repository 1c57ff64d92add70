package com.rennovex.matchup.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.framework.utils.bitmap.Logger;

/**
 * The main screen's background loads failed; the tabs keep what they show.
 */
class MainErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error("share", "share----VolleyError: " + error.toString());
	}
}
