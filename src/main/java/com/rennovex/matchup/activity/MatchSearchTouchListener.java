/*
 * Hides the soft keyboard whenever a touch moves over the view.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class MatchSearchTouchListener implements View.OnTouchListener {

	private final MatchSearchActivity activity;

	MatchSearchTouchListener(MatchSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			DensityUtil.hideSoftKeyboard(activity, v);
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally.
		return false;
	}
}
