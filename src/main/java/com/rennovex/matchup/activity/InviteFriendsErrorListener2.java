/*
 * Volley error callback for the invite screen's request; it only logs the error under the "share"
 * tag and changes no activity state.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InviteFriendsErrorListener2 implements Response.ErrorListener {

	private final InviteFriendsByPersonalActivity activity;

	InviteFriendsErrorListener2(InviteFriendsByPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
