/*
 * Counts the displayed score up by one every 50 ms by reposting itself until thirdSize reaches
 * baseSize; e.g. going from 0 to 3 takes three steps.
 */
package com.rennovex.matchup.activity;

class ProfileScoreAnimationRunnable implements Runnable {
	
	final ProfileActivity profileActivity;

	ProfileScoreAnimationRunnable(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void run() {
		if (profileActivity.baseSize > profileActivity.thirdSize) {
			profileActivity.thirdSize++;
			profileActivity.qianliNumberView.setText("" + profileActivity.thirdSize);
			profileActivity.handler.postDelayed(this, 50);
		}
	}
}
