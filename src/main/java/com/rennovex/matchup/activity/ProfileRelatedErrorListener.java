/*
 * Logs a Volley error for a profile-screen request under the share tag; it changes no state and
 * shows nothing to the user.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileRelatedErrorListener implements Response.ErrorListener {

	final ProfileActivity profileActivity;
	
	ProfileRelatedErrorListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
