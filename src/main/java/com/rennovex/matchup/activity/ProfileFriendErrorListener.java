package com.rennovex.matchup.activity;

import android.util.Log;

import mobile.framework.utils.volley.Response;
import mobile.framework.utils.volley.VolleyError;

/**
 * Error callback for the friend-status request; it only logs, so the add-friend button keeps its
 * default look.
 */
class ProfileFriendErrorListener implements Response.ErrorListener {

	final ProfileActivity profileActivity;
	
	ProfileFriendErrorListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
