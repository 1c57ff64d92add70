/*
 * Closes the group contacts screen when the view this listener is attached to is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final GroupContactsActivity activity;

	BackClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
