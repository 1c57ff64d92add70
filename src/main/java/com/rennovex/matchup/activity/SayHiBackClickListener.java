/*
 * Closes the say-hi screen on a tap of its back control, with no confirmation.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class SayHiBackClickListener implements View.OnClickListener {


	final SayHiActivity sayHiActivity;
	
	SayHiBackClickListener(SayHiActivity sayHiActivity) {
		this.sayHiActivity = sayHiActivity;
	}

	@Override
	public void onClick(View v) {
		sayHiActivity.finish();		
	}
}
