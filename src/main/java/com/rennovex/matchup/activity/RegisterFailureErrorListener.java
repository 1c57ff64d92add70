/*
 * On a network error for a register request, removes the loading dialog so the screen is usable
 * again and logs the error; no toast is shown.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterFailureErrorListener implements Response.ErrorListener {

	final RegisterActivity registerActivity;
	
	RegisterFailureErrorListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		registerActivity.removeLoadingDialog();
		Logger.error("share", "share----VolleyError: " + error.toString());
	}
}
