/*
 * A click on the first tab switches the view pager to page 0, and the page-change listener updates
 * the tab.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class WhereGotoFirstTabClickListener implements View.OnClickListener {

    final WhereGotoActivity activity;

    WhereGotoFirstTabClickListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0);
    }
}
