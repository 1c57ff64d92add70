/*
 * Parses the unread counts with Gson. When errCode is 0 it posts one sticky event for unread visit
 * records and one for friend requests. Each sticky post replaces the earlier event of the same
 * class, so subscribers get the latest counts.
 */
package com.rennovex.matchup.activity.main;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.UnreadNumberDataEntity;
import com.rennovex.matchup.bean.UnreadNumberEntity;

import de.greenrobot.event.EventBus;

import mobile.framework.utils.bitmap.Logger;

import org.json.JSONObject;

/**
 * 未读数: sticky, so the visitors dot and the new-friends badge show it whenever their screen
 * registers.
 */
class MainUnreadResponseListener implements Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------unread: " + response);
		UnreadNumberEntity entity = new Gson().fromJson(response.toString(), UnreadNumberEntity.class);
		if (entity.getResult().getErrCode() == 0) {
			UnreadNumberDataEntity data = entity.getData();
			// MainActivity requests these counts on every onResume, so the sticky values are
			// refreshed each time the main screen returns.
			EventBus.getDefault().postSticky(new Events.UnreadVisitorNumber(data.getUnread_visit_records()));
			EventBus.getDefault().postSticky(new Events.UnreadFriendNumber(data.getFriendreqs()));
		}
	}
}
