/*
 * Reads the clicked view's String tag as a user id and opens ProfileActivity for it, in the same
 * way as the first profile listener.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MatchSearchSecondProfileClickListener implements View.OnClickListener {

	private final MatchSearchActivity activity;

	MatchSearchSecondProfileClickListener(MatchSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String userid = (String) v.getTag();
		ProfileActivity.start(activity, userid);
	}
}
