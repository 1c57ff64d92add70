/*
 * Click listener that dismisses the GuideDialog it holds; it is attached to the guide image.
 */
package com.rennovex.matchup.view;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {
	final GuideDialog guideDialog;

	GuideDismissListener(GuideDialog guideDialog) {
		this.guideDialog = guideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
	}
}
