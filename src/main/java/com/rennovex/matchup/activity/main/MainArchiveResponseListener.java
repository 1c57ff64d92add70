/*
 * Parses my archive with Gson into UserInfoEntity. When errCode is 0 it stores the data in
 * PreferenceStore and copies realname and avatar into the chat profile. Any other code is dropped
 * without notice.
 */
package com.rennovex.matchup.activity.main;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennovex.matchup.activity.easechat.helper.CurrentUserManager;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.bean.UserInfoEntity;
import com.rennovex.matchup.util.PreferenceStore;

import mobile.framework.utils.bitmap.Logger;

import org.json.JSONObject;

/**
 * 保存我的资料: the header of the "me" tab and the editors read it from PreferenceStore, the chat
 * profile keeps my nick and avatar.
 */
class MainArchiveResponseListener implements Response.Listener<JSONObject> {
	final MainActivity activity;

	MainArchiveResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------archive: " + response);
		UserInfoEntity entity = new Gson().fromJson(response.toString(), UserInfoEntity.class);
		if (entity.getResult().getErrCode() == 0) {
			// The application context is used because it outlives the activity, which may already
			// have finished when the response arrives.
			PreferenceStore.saveUserInfo(activity.getApplicationContext(), entity.getData());
			CurrentUserManager profileManager = EaseChatManager.getInstance().getProfileManager();
			// The realname becomes the chat nick that ChatActivity.sendText attaches as
			// match_nick.
			profileManager.setNick(entity.getData().getRealname());
			profileManager.setAvatar(entity.getData().getAvatar());
		}
	}
}
