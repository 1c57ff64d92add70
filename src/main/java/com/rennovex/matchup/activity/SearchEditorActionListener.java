/*
 * Filters the member search when the keyboard's search action is pressed.
 */
package com.rennovex.matchup.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final GroupSearchListActivity activity;

	SearchEditorActionListener(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true only for IME_ACTION_SEARCH consumes that action. Any other action returns
		// false and gets the default handling.
		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.filterMembers(activity.searchEdit.getText().toString());
			handled = true;
		}
		return handled;
	}
}
