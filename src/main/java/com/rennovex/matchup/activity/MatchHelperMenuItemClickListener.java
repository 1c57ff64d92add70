/*
 * Handles the swipe menu's delete action. It asks the activity to delete the message by its seqid,
 * then drops the row from helperList and refreshes the adapter.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.bean.MatchHelperDataEntity;
import com.rennovex.matchup.widget.swipelistview.SwipeMenu;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuListView;

class MatchHelperMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	private final MatchHelperActivity activity;

	MatchHelperMenuItemClickListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	// 左滑删除
	public void onMenuItemClick(int position, SwipeMenu menu,
			int index) {
		// The entry is fetched before removal, because removing first would shift position onto
		// the next row's data.
		MatchHelperDataEntity mPresent = activity.helperList.get(position);
		// remove message
		activity.deleteMessage(mPresent.getSeqid());
		activity.helperList.remove(position);
		activity.adapter.notifyDataSetChanged();
	}

}
