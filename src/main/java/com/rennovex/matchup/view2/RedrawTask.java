/*
 * Runs on the Timer's thread each period, drawing one frame of its view.
 */
package com.rennovex.matchup.view2;

import java.util.TimerTask;

class RedrawTask extends TimerTask{
	final LoadingArcView owner;

	RedrawTask(LoadingArcView view) {
		owner = view;
	}

	@Override
	public void run() {
		owner.drawFrame();
	}

}
