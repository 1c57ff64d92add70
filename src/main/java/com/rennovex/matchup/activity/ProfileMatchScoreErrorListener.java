/*
 * Logs a failed match-score request; baseSize stays unchanged, so the score animation counts only
 * up to whatever value it already held.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileMatchScoreErrorListener implements Response.ErrorListener {

	final ProfileActivity profileActivity;
	
	ProfileMatchScoreErrorListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
