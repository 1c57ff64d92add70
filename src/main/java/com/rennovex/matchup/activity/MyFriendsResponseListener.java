/*
 * Parses the friend list reply with Gson and appends the entries to friends. It then sets each
 * entry's initial letter, counts entries per letter into sectionPositions and sends message 1 so
 * the handler builds or refreshes the adapter. An empty list or any exception shows the empty view
 * instead.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.FriendListDataEntity;
import com.rennovex.matchup.bean.FriendListEntity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MyFriendsResponseListener implements Response.Listener<JSONObject> {

	private final MyFriendsActivity activity;

	MyFriendsResponseListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------result: " + response.toString());
		try {
			Gson gson = new Gson();
			FriendListEntity friendList = gson.fromJson(response.toString(),
					FriendListEntity.class);
			if (friendList.getResult().getErrCode() == 0) {
				if (friendList.getData().size() > 0) {
					activity.showListView(activity.listView);
					// Entries are appended, not replaced, so each further reply adds to the
					// existing friends list.
					activity.friends.addAll(friendList.getData());
					if (activity.friends != null) {
						FriendListDataEntity emptyEntity = activity.currentFriend;
						FriendListDataEntity.setCityInfoInitialLetter(activity.friends);
						// 统计每个首字母分组的好友数量
						activity.sectionPositions = new int[activity.letters.length];
						for (FriendListDataEntity entity : activity.friends) {
							int sectionIndex = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"
									.indexOf(entity.getInitialLetter());
							activity.sectionPositions[sectionIndex]++;
						}

						// Message 1 is sent only after all counts are complete.
						activity.handler.sendEmptyMessage(1);
					}
				} else {
					activity.showEmptyView(activity.listView);
				}
			}
		} catch (Exception e) {
			activity.showEmptyView(activity.listView);
			e.printStackTrace();
		} finally {
			// The loading dialog is removed in every outcome, including a non-zero errCode.
			activity.removeLoadingDialog();
		}

	}
}
