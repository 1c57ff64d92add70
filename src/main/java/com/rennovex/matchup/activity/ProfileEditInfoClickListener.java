/*
 * Opens the personal-info editor from the profile screen, always with type 10, whatever view was
 * tapped.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ProfileEditInfoClickListener implements View.OnClickListener {
	
	final ProfileActivity profileActivity;

	ProfileEditInfoClickListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onClick(View v) {
		profileActivity.startActivity(ChangeMyInfoActivity.createIntentWithType(profileActivity.mActitity, 10));
	}
}
