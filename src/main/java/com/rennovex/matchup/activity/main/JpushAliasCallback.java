package com.rennovex.matchup.activity.main;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;
import mobile.framework.utils.bitmap.Logger;

/**
 * Logs how setting the push alias went; pushes reach this user by that alias.
 */
class JpushAliasCallback implements TagAliasCallback {

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		Logger.info("MainActivity", "jpush alias: " + alias + " code: " + responseCode);
	}
}
