/*
 * Parses the friend-status reply with Gson and stores its data on the profile screen. When the
 * request succeeded and the user is a friend, it relabels the add-friend button and greys its
 * text.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.IsFriendEntity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class ProfileFriendResponseListener implements Response.Listener<JSONObject> {

	final ProfileActivity profileActivity;
	
	ProfileFriendResponseListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------response: " + response.toString());
		Gson gson = new Gson();
	
		IsFriendEntity entity = gson.fromJson(response.toString(), IsFriendEntity.class);
		// friendData is stored before the errCode check, so it is updated even for a failed
		// result.
		profileActivity.friendData = entity.getData();
		if (entity.getResult().getErrCode() == 0
				&& entity.getData().isFriend()) {
			profileActivity.addFriendButton.setText(profileActivity.getResources().getString(R.string.profile_is_friend));
			profileActivity.addFriendButton.setTextColor(profileActivity.getResources().getColor(R.color.grey_808080));
		}
	}
}
