/*
 * Hides the keyboard whenever a touch on the listened view moves, such as in a scroll; returning
 * false lets the view still handle the touch normally.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class SearchGroupTouchListener implements View.OnTouchListener {

	final SearchGroupActivity searchGroupActivity;
	
	SearchGroupTouchListener(SearchGroupActivity searchGroupActivity) {
		this.searchGroupActivity = searchGroupActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			DensityUtil.hideKeyboard(searchGroupActivity, v);
			break;
		default:
			break;

		}
		return false;
	}

}
