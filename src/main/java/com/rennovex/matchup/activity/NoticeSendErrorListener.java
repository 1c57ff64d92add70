/*
 * On a failed notice upload it dismisses the loading dialog, logs the error and shows a failure
 * toast. The activity is not finished, so the typed text stays.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoticeSendErrorListener implements Response.ErrorListener {

	final GroupNewNoticeActivity activity;

	NoticeSendErrorListener(GroupNewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.removeLoadingDialog();
		Logger.error("share", "share----------error------》" + arg0.toString());
		ToastUtils.showLongToast(activity, "上传圈公告失败");
	}
}
