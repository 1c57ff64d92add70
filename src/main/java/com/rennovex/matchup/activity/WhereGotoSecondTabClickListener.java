/*
 * A click on the second tab switches the view pager to page 1, and the page-change listener then
 * updates the tab.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class WhereGotoSecondTabClickListener implements View.OnClickListener {
    final WhereGotoActivity activity;

    WhereGotoSecondTabClickListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
