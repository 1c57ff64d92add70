/*
 * Opens the profile of the tapped search result.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.analysis.MatchupResponse;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final GroupSearchListActivity activity;

	SearchResultClickListener(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes filteredMembers, so the list must show rows in the same order as that
		// list. The activity's groupId and true are passed along.
		MatchupResponse.MemberScore member = activity.filteredMembers.get(position);
		ProfileActivity.start(activity, member.userInfo.userid,
				activity.groupId, true);
	}
}
