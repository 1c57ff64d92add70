/*
 * When loading the group notice fails, it logs the error and shows the empty layout in place of
 * the content layout, which is the same state as an empty notice.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoticeLoadErrorListener implements Response.ErrorListener {

	final GroupNoticeActivity activity;

	NoticeLoadErrorListener(GroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Logger.error("share", "share----------error------》" + arg0.toString());
		activity.nothingLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
	}
}
