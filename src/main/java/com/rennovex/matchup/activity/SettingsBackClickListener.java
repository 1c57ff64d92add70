/*
 * Closes the group settings screen when the attached view is clicked, with no other cleanup.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {

	final GroupSettingsActivity activity;

	SettingsBackClickListener(GroupSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
