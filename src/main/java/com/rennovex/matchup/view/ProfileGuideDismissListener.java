package com.rennovex.matchup.view;

import android.view.View;

/**
 * Any click on the profile guide dismisses it.
 */
class ProfileGuideDismissListener implements View.OnClickListener {
	final ProfileGuideDialog guideDialog;

	ProfileGuideDismissListener(ProfileGuideDialog guideDialog) {
		this.guideDialog = guideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
	}
}
