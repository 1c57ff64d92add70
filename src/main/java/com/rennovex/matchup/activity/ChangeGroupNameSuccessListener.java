/*
 * Handles the server reply to a group-rename request. It parses the JSON with Gson into
 * ApiResponse and restores the activity's UI. On error code 0 it broadcasts the new name and
 * closes the screen.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.util.ToastUtils;
import com.android.volley.Response;

class ChangeGroupNameSuccessListener implements
		Response.Listener<JSONObject> {

	final GroupCreateActivity activity;

	ChangeGroupNameSuccessListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		try {
			Gson gson = new Gson();
			ApiResponse response = gson.fromJson(arg0.toString(),
					ApiResponse.class);
			activity.removeLoadingDialog();
			activity.titleBar.setEnabled(true);

			// Error code 0 means success: the new name is read back from nameEdit and posted on
			// the default EventBus as a GroupNameEvent. Any other code shows the failure toast but
			// still closes the screen.
			if (response.getResult().getErrCode() == 0) {
				de.greenrobot.event.EventBus.getDefault().post(
						new Events.GroupNameEvent(activity.nameEdit.getText()
								.toString()));
				ToastUtils.showLongToast(activity.getApplicationContext(),
						activity.getResources().getString(
								R.string.group_change_change_success));
				MyApplication application = (MyApplication) activity
						.getApplication();
				application.setInForeground(true);
				activity.finish();
			} else {
				ToastUtils.showLongToast(activity.getApplicationContext(),
						activity.getResources().getString(
								R.string.group_change_change_fail));
				activity.finish();
			}
		} catch (Exception exception) {
			// An exception from parsing or from a null result is only printed, and the screen is
			// left open.
			exception.printStackTrace();
		}
	}
}
