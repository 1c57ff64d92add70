/*
 * Removes the loading dialog, logs the raw reply and hands its JSON text to handleLoginResponse on
 * the register screen; it does not check errCode itself.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class RegisterResultListener implements Response.Listener<JSONObject> {

	final RegisterActivity registerActivity;
	
	RegisterResultListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		registerActivity.removeLoadingDialog();
		String result = response.toString();
		Logger.info("share", "share---------result: " + result);
		registerActivity.handleLoginResponse(result);

	}

}
