/*
 * Parses a refreshed user-info reply into the profile screen's userInfo field and, on errCode 0,
 * refills the self info from its data; domain data is not refilled here.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.UserInfoEntity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class ProfileUserInfoRefreshListener implements Response.Listener<JSONObject> {
	final ProfileActivity profileActivity;
	
	ProfileUserInfoRefreshListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------response: " + response.toString());
		Gson gson = new Gson();
		// userInfo is replaced before the errCode check, so even a failed result overwrites it.
		profileActivity.userInfo = gson.fromJson(response.toString(), UserInfoEntity.class);
		if (profileActivity.userInfo.getResult().getErrCode() == 0) {
			profileActivity.fillSelfInfo(profileActivity.userInfo.getData());
		}
	}
}
