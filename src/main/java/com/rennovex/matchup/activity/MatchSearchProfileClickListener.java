/*
 * Opens the profile screen for the user whose id is stored as the clicked view's tag; the cast
 * throws if the tag is not a String.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MatchSearchProfileClickListener implements View.OnClickListener {

	private final MatchSearchActivity activity;

	MatchSearchProfileClickListener(MatchSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String userid = (String) v.getTag();
		ProfileActivity.start(activity, userid);
	}
}
