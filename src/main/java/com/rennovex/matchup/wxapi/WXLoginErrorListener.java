package com.rennovex.matchup.wxapi;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.framework.utils.bitmap.Logger;

/**
 * A network failure of the WeChat login is broadcast as a failed login.
 */
class WXLoginErrorListener implements Response.ErrorListener {

	private final Context context;

	WXLoginErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error("wechat", "login failed: " + error);
		WXEntryActivity.sendLoginResult(context, false, null);
	}
}
