/*
 * Hides the soft keyboard on any touch event on the view, not only on moves. It returns false so
 * the view still handles the touch itself.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final GroupContactsActivity activity;

	HideKeyboardTouchListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DensityUtil.hideKeyboard(activity.getApplicationContext(), v);
		return false;
	}
}
