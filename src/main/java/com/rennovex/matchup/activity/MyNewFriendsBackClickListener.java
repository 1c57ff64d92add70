/*
 * Finishes the new friends screen when its back view is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MyNewFriendsBackClickListener implements View.OnClickListener {

	private final MyNewFriendsActivity activity;

	MyNewFriendsBackClickListener(MyNewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
