/*
 * Only logs a failed group list load. The adapter and emptyView keep what they showed before.
 */
package com.rennovex.matchup.activity.group;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.framework.utils.bitmap.Logger;

class GroupListErrorListener implements Response.ErrorListener {
	final GroupFragment fragment;

	GroupListErrorListener(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error("share", "share----VolleyError: " + error.toString());
	}
}
