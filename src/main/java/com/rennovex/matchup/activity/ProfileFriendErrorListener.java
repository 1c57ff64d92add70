/*
 * Logs a failed friend-status request from the profile screen; the add-friend button keeps
 * whatever text and color it had.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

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
