/*
 * Looks up the tapped row by position in fragment.groups and opens GroupMainActivity with that
 * group's id, leader id, name and avatar. groups must hold the same items in the same order as the
 * adapter shows.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.analysis.GroupResponse;

/**
 * 点击我的圈子进入圈子主页
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupFragment fragment;

	GroupItemClickListener(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupResponse.GroupInfo group = fragment.groups.get(position);
		fragment.startActivity(GroupMainActivity.createIntent(fragment.getActivity(), group.id, group.leaderId, group.name, group.avatar));
	}
}
