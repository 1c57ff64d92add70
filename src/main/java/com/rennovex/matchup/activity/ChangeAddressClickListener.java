/*
 * Shows the activity's dialog on click and hides the soft keyboard, using the clicked view to find
 * the window to hide it from.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeAddressClickListener implements View.OnClickListener {

	final ChangeCompanyAddressActivity activity;

	ChangeAddressClickListener(ChangeCompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dialog.show();
		DensityUtil.hideKeyboard(activity.getApplicationContext(), v);
	}
}
