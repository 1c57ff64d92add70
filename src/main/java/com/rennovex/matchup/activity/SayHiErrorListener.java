/*
 * On a Volley error for the say-hi request, removes the loading dialog and logs the error; nothing
 * else on the screen changes.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SayHiErrorListener implements Response.ErrorListener {

	final SayHiActivity sayHiActivity;
	
	SayHiErrorListener(SayHiActivity sayHiActivity) {
		this.sayHiActivity = sayHiActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		sayHiActivity.removeLoadingDialog();
		Log.e("share", "share----VolleyError: " + error.toString());
	}
}
