/*
 * Finishes the profile screen when its back view is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {

	private final ProfileActivity activity;

	ProfileBackClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
