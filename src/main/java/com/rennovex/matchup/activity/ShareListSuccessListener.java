/*
 * Loads the group's members into the contacts screen from the server reply, leaving out the
 * leader.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import com.rennovex.matchup.analysis.MatchupResponse;

class ShareListSuccessListener implements
		Response.Listener<JSONObject> {

	final GroupContactsActivity activity;

	ShareListSuccessListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		Logger.info("share", "share----------result: " + arg0.toString());
		MatchupResponse response = MatchupResponse.parseNotice(arg0.toString());
		if (response.errCode == 0) {
			// Members whose userid equals leaderId are removed from memberScores itself, so
			// loadContacts gets the list without the leader. A non-zero error code loads nothing.
			for (int i = 0; i < response.notice.memberScores.size(); i++) {
				if (response.notice.memberScores.get(i).userInfo.userid
						.equals(activity.leaderId)) {
					response.notice.memberScores.remove(i);
				}
			}
			activity.loadContacts(response.notice.memberScores);
		}
	}
}
