/*
 * Closes the match helper screen by finishing the activity when the back view is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class MatchHelperBackClickListener implements View.OnClickListener {

	private final MatchHelperActivity activity;

	MatchHelperBackClickListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
