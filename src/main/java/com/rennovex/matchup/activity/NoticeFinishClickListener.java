/*
 * Closes the group notice screen when the attached view is clicked, with no other cleanup.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class NoticeFinishClickListener implements View.OnClickListener {

	final GroupNoticeActivity activity;

	NoticeFinishClickListener(GroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
