/*
 * Opens the new friend requests screen after clearing the sticky UnreadFriendNumber event and
 * setting the shown unread count to 0.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.bean.Events;
import de.greenrobot.event.EventBus;

class MyFriendsNewFriendsClickListener implements View.OnClickListener {

	private final MyFriendsActivity activity;

	MyFriendsNewFriendsClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 查看新的好友请求
		EventBus.getDefault().removeStickyEvent(Events.UnreadFriendNumber.class);
		activity.showUnreadCount(0);
		activity.startActivity(MyNewFriendsActivity.start(activity
				.getApplicationContext()));
	}
}
