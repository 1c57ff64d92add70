/*
 * Closes the activity's QR code dialog when the bound view is clicked.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsDismissListener implements View.OnClickListener {

	private final InviteFriendsByPersonalActivity activity;

	InviteFriendsDismissListener(InviteFriendsByPersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qrCodeDialog.dismiss();
	}
}
