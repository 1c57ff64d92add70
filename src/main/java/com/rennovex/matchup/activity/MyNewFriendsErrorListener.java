/*
 * Volley error callback for the friend requests load: it logs the error, removes the loading
 * dialog and switches the list to the empty view.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyNewFriendsErrorListener implements Response.ErrorListener {

	private final MyNewFriendsActivity activity;

	MyNewFriendsErrorListener(MyNewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
		activity.removeLoadingDialog();
		activity.showEmptyView(activity.listView);
	}
}
