/*
 * Parses the friend request reply with Gson, reverses its data in place and hands it to the
 * adapter. An empty list or any exception shows the empty view instead, and the loading dialog is
 * removed in every case.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.FriendRequestListEntity;

import java.util.Collections;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MyNewFriendsResponseListener implements Response.Listener<JSONObject> {

	private final MyNewFriendsActivity activity;

	MyNewFriendsResponseListener(MyNewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------result: " + response.toString());
		try {
			Gson gson = new Gson();
			FriendRequestListEntity requests = gson.fromJson(
					response.toString(), FriendRequestListEntity.class);
			// A non-zero errCode changes no view apart from removing the dialog.
			if (requests.getResult().getErrCode() == 0) {
				if (requests.getData().size() > 0) {
					activity.showListView(activity.listView);
					// Example: requests [r1, r2, r3] reach the adapter as [r3, r2, r1].
					Collections.reverse(requests.getData());
					activity.adapter.setData(requests.getData());
				} else {
					activity.showEmptyView(activity.listView);
				}
			}
		} catch (Exception e) {
			activity.showEmptyView(activity.listView);
			e.printStackTrace();
		} finally {
			activity.removeLoadingDialog();
		}

	}
}
