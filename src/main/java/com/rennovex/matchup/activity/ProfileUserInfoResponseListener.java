/*
 * Parses the user-info reply and, on errCode 0, fills the domain sections; only when the profile
 * shown is the user's own does it also fill the self info.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.UserInfoEntity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class ProfileUserInfoResponseListener implements Response.Listener<JSONObject> {

	final ProfileActivity profileActivity;
	
	ProfileUserInfoResponseListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------response: " + response.toString());
		Gson gson = new Gson();
		// Unlike the refresh listener, this keeps the parsed entity local and does not store it on
		// the activity.
		UserInfoEntity entity = gson.fromJson(response.toString(), UserInfoEntity.class);
		if (entity.getResult().getErrCode() == 0) {
			profileActivity.fillDomainData(entity.getData());
			if (profileActivity.isSelf)
				profileActivity.fillSelfInfo(entity.getData());
		}
	}
}
