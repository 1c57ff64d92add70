package com.rennovex.matchup.adapter;

import android.app.Activity;
import android.view.View;

import com.rennovex.matchup.activity.LoginChooseActivity;

import mobile.framework.utils.bitmap.PreferenceUtils;

/**
 * Ends the guide: marks it as seen and opens the login choice screen.
 */
class GuideFinishClickListener implements View.OnClickListener {
	final Activity activity;

	GuideFinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtils.putInt2(activity, "isFirstRun", 1);
		activity.startActivity(LoginChooseActivity.createIntent(activity, false));
		activity.finish();
	}
}
