/*
 * On a Volley error, removes the register screen's loading dialog before logging, so the user is
 * not left blocked; no message is shown.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterRetryErrorListener implements Response.ErrorListener {

	final RegisterActivity registerActivity;
	
	RegisterRetryErrorListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		registerActivity.removeLoadingDialog();
		Logger.error("share", "share----VolleyError: " + error.toString());

	}
}
