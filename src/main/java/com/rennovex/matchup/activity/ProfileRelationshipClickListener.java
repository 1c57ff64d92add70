/*
 * On tap, opens the relationship screen for the profile's group and user when typeFlag is set;
 * otherwise shows a centered prompt toast instead of navigating.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

class ProfileRelationshipClickListener implements View.OnClickListener {

	final ProfileActivity profileActivity;
	
	ProfileRelationshipClickListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onClick(View v) {
		if (profileActivity.typeFlag)
			RelationshipActivity.start(profileActivity.mActitity, profileActivity.groupId, profileActivity.userId);
		else 
			ToastUtils.showCenteredToast(profileActivity.getApplicationContext(), R.string.profile_goto_prompt);
	}
}
