/*
 * Opens the profile of the user behind the tapped friend request, using the row position to index
 * requests and mActitity as the context.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class MyNewFriendsItemClickListener implements AdapterView.OnItemClickListener {

	private final MyNewFriendsActivity activity;

	MyNewFriendsItemClickListener(MyNewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProfileActivity.start(
				activity.mActitity,
				activity.requests.get(position).getUser().getUserid());
	}
}
