/*
 * Click handler for a member's delete checkbox that keeps the member's score and the adapter's
 * checkedMap in step with the box: a tick sets score 1 and records the member under its row
 * position, and an untick removes that entry and sets score 2.
 */
package com.rennovex.matchup.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.rennovex.matchup.analysis.MatchupResponse;

class ItemCheckListener implements View.OnClickListener{
	final DeleteGroupUserAdapter adapter;
	final MatchupResponse.MemberScore member;
	final int position;
	ItemCheckListener(DeleteGroupUserAdapter adapter, MatchupResponse.MemberScore member, int position) {
		this.adapter = adapter;
		this.member = member;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isChecked = ((CheckBox) v).isChecked();
		if (isChecked) {
			member.score = 1;
			adapter.checkedMap.put(position, member);
		} else {
			adapter.checkedMap.remove(position);
			member.score = 2;
		}
		
	}
}
