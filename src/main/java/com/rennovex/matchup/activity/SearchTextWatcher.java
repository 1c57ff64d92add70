/*
 * Keeps the contact list filter in step with the search field on every text change.
 */
package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final GroupContactsActivity activity;

	SearchTextWatcher(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.contactList.filter(s);
		// INVISIBLE, unlike GONE, keeps the clear button's space in the layout, so the field does
		// not shift when the first character is typed.
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
