/*
 * Opens GroupCreateActivity from the group tab, with null for all four extra arguments of
 * newIntent.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.rennovex.matchup.activity.GroupCreateActivity;

/**
 * 创建圈子；不带 "1"（邀请好友页用的类型），创建后的邀请页才有"进入圈子"。
 */
class CreateGroupClickListener implements View.OnClickListener {
	final GroupFragment fragment;

	CreateGroupClickListener(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(GroupCreateActivity.newIntent(fragment.getActivity(), null, null, null, null));
	}
}
