/*
 * Timer task that clears the activity's backPressedOnce flag when it fires, ending the pending
 * back-press state.
 */
package com.rennovex.matchup.activity;

import java.util.TimerTask;

class LoginChooseResetTask extends TimerTask {

	private final LoginChooseActivity activity;

	LoginChooseResetTask(LoginChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressedOnce = false;
	}
}
