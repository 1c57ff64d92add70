/*
 * Parses the match-score reply and, on errCode 0, stores the score in baseSize, the target that
 * the score animation counts thirdSize up to.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.MatchScoreEntity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class ProfileMatchScoreResponseListener implements Response.Listener<JSONObject> {

	final ProfileActivity profileActivity;
	
	ProfileMatchScoreResponseListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------response: " + response.toString());
		Gson gson = new Gson();
	
		MatchScoreEntity  entity = gson.fromJson(response.toString(), MatchScoreEntity.class);
		// A nonzero errCode leaves baseSize as it was.
		if (entity.getResult().getErrCode() == 0) {
			profileActivity.baseSize = entity.getData().getScore();
		}
	}
}
