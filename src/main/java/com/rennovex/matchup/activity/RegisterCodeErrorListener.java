/*
 * Logs a failed code request; unlike the other register error listeners it does not remove the
 * loading dialog, and the user sees no message.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterCodeErrorListener implements Response.ErrorListener {

	final RegisterActivity registerActivity;
	
	RegisterCodeErrorListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error("share", "share----VolleyError: " + error.toString());

	}
}
