/*
 * On a failed post request it only dismisses the loading dialog. No toast is shown, and the post
 * screen stays open.
 */
package com.rennovex.matchup.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewDynamicErrorListener implements Response.ErrorListener {

	final GroupNewDynamicActivity activity;

	NewDynamicErrorListener(GroupNewDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.removeLoadingDialog();
	}
}
