/*
 * Opens the group search from the group tab by handing newIntent the fragment's host activity;
 * getActivity is null while the fragment is detached.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.rennovex.matchup.activity.SearchGroupActivity;

/**
 * 打开搜索圈子；newIntent 自己启动界面。
 */
class SearchGroupClickListener implements View.OnClickListener {
	final GroupFragment fragment;

	SearchGroupClickListener(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SearchGroupActivity.newIntent(fragment.getActivity());
	}
}
