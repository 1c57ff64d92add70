/*
 * Handles message 1 on the activity's handler. The first time, it builds a MySectionIndexer from
 * letters and sectionPositions, creates a FriendListAdapter over friends, and sets that adapter as
 * both the list adapter and the scroll listener. Later messages only call notifyDataSetChanged.
 */
package com.rennovex.matchup.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FriendListAdapter;
import com.rennovex.matchup.widget.MySectionIndexer;

class MyFriendsHandler extends Handler {

	private final MyFriendsActivity activity;

	MyFriendsHandler(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.adapter == null) {
				activity.sectionIndexer = new MySectionIndexer(
						activity.letters, activity.sectionPositions);
				activity.adapter = new FriendListAdapter(activity.friends,
						activity.sectionIndexer,
						activity.getApplicationContext());
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnScrollListener(activity.adapter);
				// The pinned header view is inflated only when friends is non-empty at the first
				// build.
				if (activity.friends != null && activity.friends.size() > 0) {
					LayoutInflater inflater = LayoutInflater.from(activity
							.getApplicationContext());
					View pingedView = inflater.inflate(
							R.layout.item_change_hometown_header_layout,
							activity.listView, false);
					activity.listView.setPinnedHeaderView(pingedView);
				}
			} else {
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
