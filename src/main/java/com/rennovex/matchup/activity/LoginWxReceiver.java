/*
 * Broadcast receiver for the WeChat login result. A true "wxState" extra forwards the
 * "wxSuccessJson" text to handleLoginResponse; otherwise a long toast with the login_wx_fail
 * string is shown.
 */
package com.rennovex.matchup.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

class LoginWxReceiver extends BroadcastReceiver {

	private final LoginChooseActivity activity;

	LoginWxReceiver(LoginChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "wxState" extra defaults to false, so it is handled as a failure.
		boolean success = intent.getBooleanExtra("wxState", false);
		if (success) {
			String wxSuccessJson = intent.getStringExtra("wxSuccessJson");
			activity.handleLoginResponse(wxSuccessJson);
		} else {
			ToastUtils.showLongToast(
					context,
					activity.getResources().getString(R.string.login_wx_fail));
		}
	}

}
