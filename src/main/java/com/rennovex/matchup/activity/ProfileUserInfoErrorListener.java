package com.rennovex.matchup.activity;

import android.util.Log;

import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

/**
 * Error callback for the profile user-info request; it only logs, so the profile view is left
 * unchanged.
 */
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
