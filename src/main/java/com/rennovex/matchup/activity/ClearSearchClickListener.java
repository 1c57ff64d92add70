/*
 * Empties the contacts search field and hides the keyboard. Clearing the text also fires any
 * TextWatcher attached to that field.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ClearSearchClickListener implements View.OnClickListener {

	final GroupContactsActivity activity;

	ClearSearchClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryEdit.getText().clear();
		DensityUtil.hideKeyboard(activity.getApplicationContext(), v);
	}
}
