/*
 * Calls the notice activity's openNewNotice on click, the same action NoticeRefreshClickListener
 * takes.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class NoticeRetryClickListener implements View.OnClickListener {

	final GroupNoticeActivity activity;

	NoticeRetryClickListener(GroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openNewNotice();
	}
}
