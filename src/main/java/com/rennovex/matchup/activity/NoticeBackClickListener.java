/*
 * Closes the new-notice screen on click and then hides the soft keyboard, using the clicked view.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class NoticeBackClickListener implements View.OnClickListener {

	final GroupNewNoticeActivity activity;

	NoticeBackClickListener(GroupNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		DensityUtil.hideKeyboard(activity, v);
	}
}
