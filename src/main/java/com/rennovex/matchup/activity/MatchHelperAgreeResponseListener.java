/*
 * Volley success callback for the agree request. It logs the reply and shows the common_agree
 * toast without reading the reply's content, so every successful response produces the same toast.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MatchHelperAgreeResponseListener implements Response.Listener<JSONObject> {

	private final MatchHelperActivity activity;

	MatchHelperAgreeResponseListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share-----------result: " + response.toString());
		ToastUtils.showLongToast(activity, R.string.common_agree);
	}
}
