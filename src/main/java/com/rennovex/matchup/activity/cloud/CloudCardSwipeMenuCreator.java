/*
 * Builds each row's swipe menu with one delete item: a red-orange background, width 200, and the
 * common delete title at size 18.
 */
package com.rennovex.matchup.activity.cloud;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.rennovex.matchup.R;
import com.rennovex.matchup.widget.swipelistview.SwipeMenu;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuCreator;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuItem;

class CloudCardSwipeMenuCreator implements SwipeMenuCreator {
    final CloudCardActivity activity;

    CloudCardSwipeMenuCreator(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void create(SwipeMenu swipeMenu) {
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this.activity.getApplicationContext());
        swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        swipeMenuItem.setWidth(200);
        swipeMenuItem.setTitle(R.string.common_delete);
        swipeMenuItem.setTitleSize(18);
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        swipeMenuItem.setTitleColor(-1);
        swipeMenu.addMenuItem(swipeMenuItem);
    }
}
