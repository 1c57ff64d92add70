package com.rennovex.matchup.view;

import android.view.View;

/**
 * Saves the chosen filters, tells the listener and closes the dialog.
 */
class MatchFilterConfirmListener implements View.OnClickListener {
	final MatchFilterDialog dialog;

	MatchFilterConfirmListener(MatchFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.saveFilters();
	}
}
