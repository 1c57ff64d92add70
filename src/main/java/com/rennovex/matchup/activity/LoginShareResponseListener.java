/*
 * Volley success callback for the login request; it removes the loading dialog, logs the reply and
 * passes its JSON text to handleLoginResponse.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class LoginShareResponseListener implements Response.Listener<JSONObject> {

	private final LoginActivity activity;

	LoginShareResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.removeLoadingDialog();
		// toString turns the JSONObject back into text, which is the form handleLoginResponse
		// takes.
		String responseText = response.toString();
		Logger.info("share", "share---------result: " + responseText);

		activity.handleLoginResponse(responseText);
	}
}
