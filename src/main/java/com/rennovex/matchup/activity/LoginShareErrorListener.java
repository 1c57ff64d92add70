/*
 * Volley error callback for the login request. It dismisses the loading dialog first so the screen
 * is not left blocked, then logs the error.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginShareErrorListener implements Response.ErrorListener {

	private final LoginActivity activity;

	LoginShareErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.removeLoadingDialog();
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
