/*
 * Handles the reply to sending a new post. It dismisses the loading dialog, logs the JSON and
 * parses it with BaseResponse2. On error code 0 it returns RESULT_OK and closes.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import android.app.Activity;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class NewDynamicSuccessListener implements Response.Listener<JSONObject> {
	final GroupNewDynamicActivity activity;

	NewDynamicSuccessListener(GroupNewDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		activity.removeLoadingDialog();
		Logger.info("share", "share-------reslut: " + arg0.toString());
		BaseResponse2 response = BaseResponse2.parseBase(arg0.toString());
		// A non-zero error code leaves the screen open with no toast.
		if (response.errCode == 0) {
			ToastUtils.showLongToast(activity, R.string.new_ac_send_success);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
