/*
 * Handles the create-group reply. It logs the raw JSON, restores the activity's UI and parses the
 * body with GroupResponse.parseGroup. On success with a group, it moves on to the invite screen.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.GroupResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class CreateGroupSuccessListener implements Response.Listener<JSONObject> {
	final GroupCreateActivity activity;

	CreateGroupSuccessListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		Logger.logInfo("share", "share-------------result: " + arg0.toString());
		activity.removeLoadingDialog();
		activity.titleBar.setEnabled(true);
		GroupResponse response = GroupResponse.parseGroup(arg0.toString());
		// With a non-zero error code nothing more happens, and the form stays open with no toast.
		if (response.errCode == 0) {
			ToastUtils.showLongToast(activity, R.string.notice_create_success);

			// A success without a group object shows the toast but leaves the form open. Otherwise
			// the invite screen gets the new group and the activity's groupId, and this activity
			// closes.
			if (null != response.group) {
				MyApplication application = (MyApplication) activity
						.getApplication();
				application.setInForeground(true);
				application.setNetworkAvailable(true);

				activity.startActivity(InviteByCreatGroupActivity
						.createIntent(activity.mActitity, response.group,
								activity.groupId));
				activity.finish();
			}
		}
	}
}
