/*
 * Handles the publish-notice reply. It dismisses the loading dialog and parses the JSON with
 * BaseResponse2. On error code 0 it confirms, posts an event and closes the screen.
 */
package com.rennovex.matchup.activity;

import org.json.JSONObject;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class NoticeSendSuccessListener implements Response.Listener<JSONObject> {
	final GroupNewNoticeActivity activity;

	NoticeSendSuccessListener(GroupNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		Logger.logInfo("share", "share---------response: " + arg0.toString());
		activity.removeLoadingDialog();
		BaseResponse2 response = BaseResponse2.parseBase(arg0.toString());
		// A non-zero error code leaves the screen open with no message.
		if (response.errCode == 0) {
			ToastUtils.showLongToast(activity, R.string.notice_notice_send_success);
			// The UpdateGroupNotice event goes out on the default EventBus before the screen
			// finishes, for any subscribers registered there.
			de.greenrobot.event.EventBus.getDefault().post(new Events.UpdateGroupNotice());
			activity.finish();
			DensityUtil.hideKeyboard(activity, activity.contentEdit);
		}
	}
}
