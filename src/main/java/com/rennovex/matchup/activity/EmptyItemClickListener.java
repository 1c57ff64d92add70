/*
 * Holds a GroupContactsActivity but ignores every item click, so tapping a row in a list that uses
 * it does nothing.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final GroupContactsActivity activity;

	EmptyItemClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
