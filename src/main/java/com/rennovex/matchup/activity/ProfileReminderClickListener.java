/*
 * Shows a long toast confirming a reminder on tap; it sends no request and changes no state.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.ToastUtils;

class ProfileReminderClickListener implements View.OnClickListener {

	final ProfileActivity profileActivity;
	
	ProfileReminderClickListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showLongToast(profileActivity.getApplicationContext(), "已提醒");
	}
}
