package com.rennovex.matchup.view;

import android.view.View;

/**
 * Closes the filter dialog without saving anything.
 */
class MatchFilterDismissListener implements View.OnClickListener {
	final MatchFilterDialog dialog;

	MatchFilterDismissListener(MatchFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
