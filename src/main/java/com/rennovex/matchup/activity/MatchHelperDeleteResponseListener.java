/*
 * Volley success callback for the delete request; it logs the reply and shows the delete-success
 * toast. The reply body is not inspected, so any successful response yields that toast.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MatchHelperDeleteResponseListener implements Response.Listener<JSONObject> {

	private final MatchHelperActivity activity;

	MatchHelperDeleteResponseListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share-----------result: " + response);
		ToastUtils.showLongToast(activity, R.string.common_delete_success);
	}
}
