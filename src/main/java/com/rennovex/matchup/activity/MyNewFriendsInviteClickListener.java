/*
 * On click, passes this activity to InviteFriendsActivity.createIntent; the returned value is not
 * used here.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MyNewFriendsInviteClickListener implements View.OnClickListener {

	private final MyNewFriendsActivity activity;

	MyNewFriendsInviteClickListener(MyNewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InviteFriendsActivity.createIntent(activity);
	}

}
