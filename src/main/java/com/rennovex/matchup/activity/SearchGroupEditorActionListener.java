/*
 * Runs a group search when the keyboard's search action fires and the field is not empty; other
 * actions return false and get default handling.
 */
package com.rennovex.matchup.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import mobile.framework.utils.common.StringUtils;

class SearchGroupEditorActionListener implements TextView.OnEditorActionListener {

	final SearchGroupActivity searchGroupActivity;
	
	SearchGroupEditorActionListener(SearchGroupActivity searchGroupActivity) {
		this.searchGroupActivity = searchGroupActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (!StringUtils.isEmpty(searchGroupActivity.searchEdit.getText().toString())) {
				SearchGroupActivity.search(searchGroupActivity, searchGroupActivity.searchEdit.getText().toString());
			}

			// Returning true even for an empty field consumes the search action, so the search key
			// does nothing else.
			return true;
		}
		return false;
	}

}
