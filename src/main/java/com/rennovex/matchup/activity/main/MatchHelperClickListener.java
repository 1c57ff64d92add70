package com.rennovex.matchup.activity.main;

import android.view.View;

import com.rennovex.matchup.activity.MatchHelperActivity;

/**
 * Opens the match helper's messages.
 */
class MatchHelperClickListener implements View.OnClickListener {
	final MainActivity activity;

	MatchHelperClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// start launches the screen itself
		MatchHelperActivity.start(activity);
	}
}
