package com.rennovex.matchup.wxapi;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;

/**
 * The server's answer to the WeChat login: errCode 0 is broadcast as a success with the reply,
 * anything else as a failure.
 */
class WXLoginResponseListener implements Response.Listener<JSONObject> {

	private final Context context;

	WXLoginResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		int errCode = result == null ? 1000 : result.optInt("errCode", 1000);
		if (errCode == 0) {
			WXEntryActivity.sendLoginResult(context, true, response.toString());
		} else {
			Logger.info("wechat", "login refused by server: " + response.toString());
			WXEntryActivity.sendLoginResult(context, false, null);
		}
	}
}
