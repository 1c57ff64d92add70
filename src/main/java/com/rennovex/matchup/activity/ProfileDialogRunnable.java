/*
 * Shows the full-screen profile guide dialog, passing it the grid view's top position on screen
 * minus the status bar height.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.view.ProfileGuideDialog;

class ProfileDialogRunnable implements Runnable {

	final ProfileActivity profileActivity;
	
	ProfileDialogRunnable(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void run() {
		int[] location = new int[2];
		profileActivity.gridView.getLocationOnScreen(location);
		// Index 1 holds the y coordinate from getLocationOnScreen; e.g. a grid at y 300 with a
		// 75-pixel status bar gives 225.
		int gridViewX = location[1] - DeviceUtils.getStatusBarHeight(profileActivity.mActitity);
		ProfileGuideDialog dialog = new ProfileGuideDialog(profileActivity.mActitity, R.style.Dialog_Fullscreen, gridViewX);
		dialog.showGuide();
	}
}
