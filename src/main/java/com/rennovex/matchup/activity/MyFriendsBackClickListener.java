/*
 * Finishes the friends screen when the back view is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MyFriendsBackClickListener implements View.OnClickListener {

	private final MyFriendsActivity activity;

	MyFriendsBackClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
