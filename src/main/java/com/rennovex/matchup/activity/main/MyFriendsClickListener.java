package com.rennovex.matchup.activity.main;

import android.view.View;

import com.rennovex.matchup.activity.MyFriendsActivity;

/**
 * Opens my friends (contacts); new friend requests are reached from there.
 */
class MyFriendsClickListener implements View.OnClickListener {
	final MainActivity activity;

	MyFriendsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// start launches the screen itself
		MyFriendsActivity.start(activity);
	}
}
