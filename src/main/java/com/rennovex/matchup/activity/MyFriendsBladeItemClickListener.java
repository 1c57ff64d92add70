/*
 * Scrolls the friend list to the section of the tapped index letter.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.widget.BladeView;

class MyFriendsBladeItemClickListener implements BladeView.OnItemClickListener {

	private final MyFriendsActivity activity;

	MyFriendsBladeItemClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String s) {
		if (s != null && activity.adapter != null) {
			// Example: "#" maps to section 0 and "C" to section 3.
			int sectionPosition = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
			int position = activity.sectionIndexer
					.getPositionForSection(sectionPosition);
			// A position of -1 or an empty adapter leaves the scroll position unchanged.
			if (position != -1 && activity.adapter.getCount() != 0) {
				activity.listView.setSelection(position);
			}
		}
	}
}
