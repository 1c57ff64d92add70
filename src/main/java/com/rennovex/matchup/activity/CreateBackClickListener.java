/*
 * Handles back in the two-page group form: page 0 closes the activity and page 1 returns to page
 * 0. selectedIndex is updated by CreatePageChangeListener.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class CreateBackClickListener implements View.OnClickListener {

	final GroupCreateActivity activity;

	CreateBackClickListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedIndex == 0) {
			activity.finish();
		} else if (1 == activity.selectedIndex) {
			activity.viewPager.setCurrentItem(0);
		}
	}
}
