/*
 * Swipe listener for the helper list whose start and end callbacks are both empty, so swiping
 * triggers no extra work here.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.widget.swipelistview.SwipeMenuListView;

class MatchHelperSwipeListener implements SwipeMenuListView.OnSwipeListener {

	private final MatchHelperActivity activity;

	MatchHelperSwipeListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
		// swipe start
	}

	@Override
	public void onSwipeEnd(int position) {
		// swipe end
	}
}
