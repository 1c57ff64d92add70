/*
 * On a friend row tap, opens ChatActivity with that friend's user id. It also registers an
 * EaseUser with the same id, avatar and real name in EaseChatManager's contacts.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.activity.easechat.ChatActivity;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.bean.FriendListDataEntity;

import mobile.framework.utils.bitmap.Logger;

class MyFriendsContactItemClickListener implements AdapterView.OnItemClickListener {

	private final MyFriendsActivity activity;

	MyFriendsContactItemClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null entry at the position skips both the chat launch and the contact registration.
		FriendListDataEntity entity = activity.friends.get(position);
		if (entity != null) {
			ChatActivity.start(activity, entity.getUser().getUserid());
			// The contact is built and added after the chat start call has returned.
			EaseUser easeUser = new EaseUser(entity.getUser().getUserid());
			easeUser.setAvatar(entity.getUser().getAvatar());
			easeUser.setNick(entity.getUser().getRealName());
			EaseChatManager.getInstance().addContact(easeUser);
			Logger.info("---", "myfriendactivity--getContactList");
		}
	}
}
