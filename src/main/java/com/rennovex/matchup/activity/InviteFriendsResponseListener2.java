/*
 * Volley success callback that logs the JSON reply, maps it with Gson onto UserInfoEntity and
 * passes its data to bindUserInfo.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.UserInfoEntity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class InviteFriendsResponseListener2 implements Response.Listener<JSONObject> {

	private final InviteFriendsByPersonalActivity activity;

	InviteFriendsResponseListener2(InviteFriendsByPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------response: " + response.toString());
		Gson gson = new Gson();
		UserInfoEntity userInfo = gson.fromJson(response.toString(),
				UserInfoEntity.class);
		// An errCode of 0 is the only case that updates the screen; any other code is ignored
		// without telling the user.
		if (userInfo.getResult().getErrCode() == 0) {
			activity.bindUserInfo(userInfo.getData());
		}

	}
}
