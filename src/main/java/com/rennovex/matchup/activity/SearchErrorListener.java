/*
 * Only logs a failed member search request under the share tag. No view or activity state changes.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener {
	final GroupSearchListActivity activity;

	SearchErrorListener(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Logger.error("share", "share---------error: " + arg0);
	}
}
