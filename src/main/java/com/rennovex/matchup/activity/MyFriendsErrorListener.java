/*
 * On a failed friends request, logs the error, removes the loading dialog, shows the empty view
 * and resets sectionPositions to zeros, one slot per letter.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyFriendsErrorListener implements Response.ErrorListener {

	private final MyFriendsActivity activity;

	MyFriendsErrorListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("share", "share----VolleyError: " + error.toString());
		activity.removeLoadingDialog();
		activity.showEmptyView(activity.listView);
		activity.sectionPositions = new int[activity.letters.length];
		// Message 1 makes the handler build or refresh the adapter using the zeroed counts.
		activity.handler.sendEmptyMessage(1);
	}
}
