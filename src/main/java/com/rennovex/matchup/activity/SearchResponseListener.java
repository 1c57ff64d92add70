/*
 * Parses the member search reply with MatchupResponse.parseNotice and stores it in groupDetail
 * whatever its error code, replacing the previous result.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import com.rennovex.matchup.analysis.MatchupResponse;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class SearchResponseListener implements Response.Listener<JSONObject> {

	final GroupSearchListActivity activity;

	SearchResponseListener(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		Logger.info("share", "share----------result: " + arg0.toString());
		activity.groupDetail = MatchupResponse.parseNotice(arg0.toString());
		if (activity.groupDetail.errCode == 0) {

		}
	}
}
