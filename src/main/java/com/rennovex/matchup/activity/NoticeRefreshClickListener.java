/*
 * Calls openNewNotice on click. NoticeRetryClickListener does the same, so both views lead to one
 * action.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class NoticeRefreshClickListener implements View.OnClickListener {
	final GroupNoticeActivity activity;

	NoticeRefreshClickListener(GroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openNewNotice();
	}
}
