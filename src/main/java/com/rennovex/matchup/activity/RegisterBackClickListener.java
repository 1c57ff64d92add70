/*
 * Closes the register screen on a tap of its back control, with no check and no saved state.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

	final RegisterActivity registerActivity;
	
	RegisterBackClickListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		registerActivity.finish();
	}
}
