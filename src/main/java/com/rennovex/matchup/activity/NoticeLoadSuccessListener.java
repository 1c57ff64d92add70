/*
 * Fills the group notice screen from the server reply. It parses the JSON with
 * NoticeResponse.fromJson and chooses between the empty layout and the content layout.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.NoticeResponse;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.TimeUtils;
import com.android.volley.Response;

class NoticeLoadSuccessListener implements
		Response.Listener<JSONObject> {

	final GroupNoticeActivity activity;

	NoticeLoadSuccessListener(GroupNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		Logger.logInfo("share", "share------------》result: " + arg0.toString());
		NoticeResponse response = NoticeResponse.fromJson(arg0.toString());
		// A non-zero error code changes no views, so whichever layout was visible before stays on
		// screen.
		if (response.errCode == 0) {
			if (HighlightUtils.isEmpty(response.notice)) {
				activity.nothingLayout.setVisibility(View.VISIBLE);
				activity.contentLayout.setVisibility(View.GONE);
			} else {
				activity.nothingLayout.setVisibility(View.GONE);
				activity.contentLayout.setVisibility(View.VISIBLE);
				// The notice date goes through TimeUtils.formatDate and is inserted as the format
				// argument of the show_notice_title_time string resource.
				activity.dataText.setText(activity.getResources().getString(
						R.string.show_notice_title_time,
						TimeUtils.formatDate(response.noticeDate)));
				activity.contentText.setText(response.notice);
			}
		}
	}
}
