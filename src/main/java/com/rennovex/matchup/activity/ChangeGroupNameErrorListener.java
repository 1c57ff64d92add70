/*
 * Handles a failed group-rename request from GroupCreateActivity by undoing the busy state and
 * reporting the failure.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeGroupNameErrorListener implements Response.ErrorListener {

	final GroupCreateActivity activity;

	ChangeGroupNameErrorListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// Dismissing the dialog and enabling the title bar again lets the user press its action
		// once more. The activity stays open, and only the error text is logged.
		activity.removeLoadingDialog();
		activity.titleBar.setEnabled(true);
		Logger.logInfo("share", "share-------------error: " + arg0.toString());
		ToastUtils.showLongToast(activity.getApplicationContext(), activity
				.getResources().getString(R.string.group_change_change_fail));
	}
}
