/*
 * Hides the soft keyboard only while a finger drags over the view, not on taps. Returning false
 * keeps the touch flowing to the view, so scrolling still works.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class SearchListTouchListener implements View.OnTouchListener {
	final GroupSearchListActivity activity;

	SearchListTouchListener(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			DensityUtil.hideKeyboard(activity, v);
		}

		return false;
	}
}
