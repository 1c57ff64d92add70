/*
 * Builds the swipe menu for each helper row with a single delete item. The item has a fixed
 * background colour, width 200, white title text of size 18 and the common_delete string.
 */
package com.rennovex.matchup.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.rennovex.matchup.R;
import com.rennovex.matchup.widget.swipelistview.SwipeMenu;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuCreator;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuItem;

class MatchHelperSwipeMenuCreator implements SwipeMenuCreator {

	private final MatchHelperActivity activity;

	MatchHelperSwipeMenuCreator(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {

		// The item is built from the application context rather than the activity.
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(200);
		deleteItem.setTitle(R.string.common_delete);
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		// Only this one item is added, so each row's menu holds just the delete action.
		menu.addMenuItem(deleteItem);
	}
}
