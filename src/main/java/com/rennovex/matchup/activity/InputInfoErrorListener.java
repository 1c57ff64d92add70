/*
 * On a network error from the register-info submit request, removes the loading dialog so the
 * screen is usable again and logs the error; nothing else changes.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InputInfoErrorListener implements Response.ErrorListener {

	final RegisterInputInfoActivity inputInfoActivity;
	
	InputInfoErrorListener(RegisterInputInfoActivity inputInfoActivity) {
		this.inputInfoActivity = inputInfoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		inputInfoActivity.removeLoadingDialog();
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
