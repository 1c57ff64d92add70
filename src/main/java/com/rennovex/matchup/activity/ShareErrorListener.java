/*
 * Only logs a failed request for the group contacts screen under the share tag. The list and views
 * are left unchanged.
 */
package com.rennovex.matchup.activity;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareErrorListener implements Response.ErrorListener {
	final GroupContactsActivity activity;

	ShareErrorListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		Logger.error("share", "share---------error: " + arg0);
	}
}
