package com.rennovex.matchup;

import com.rennovex.matchup.base.MyApplication;

import mobile.framework.utils.volley.core.RequestManager;

/**
 * The app as each test starts it. The Volley queue outlives a test, so the requests an earlier
 * test left in it are cancelled first: their replies must not reach this test's main looper.
 */
public class TestApplication extends MyApplication {
	@Override
	public void onCreate() {
		RequestManager.getInstance(this).getRequestQueue().cancelAll(request -> true);
		super.onCreate();
	}
}
