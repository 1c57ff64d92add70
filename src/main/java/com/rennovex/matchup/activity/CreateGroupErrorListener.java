package com.rennovex.matchup.activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateGroupErrorListener implements Response.ErrorListener {

	final GroupCreateActivity activity;

	CreateGroupErrorListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// Clears the loading dialog, enables the title bar again, logs the error and shows the
		// failure toast. The form stays open and can be sent again.
		activity.removeLoadingDialog();
		activity.titleBar.setEnabled(true);
		Logger.logInfo("share", "share-------------error: " + arg0.toString());
		ToastUtils.showLongToast(activity, R.string.notice_create_error);
	}
}
