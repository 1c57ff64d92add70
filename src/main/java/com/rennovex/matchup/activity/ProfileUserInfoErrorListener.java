/*
 * Logs a failed user-info request under the share tag; no profile data is filled, so the screen
 * keeps what it showed before.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileUserInfoErrorListener implements Response.ErrorListener {

	final ProfileActivity profileActivity;
	
	ProfileUserInfoErrorListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
