/*
 * Keeps WhereGotoActivity's tab indicator and searchType in step with the view pager.
 */
package com.rennovex.matchup.activity;

import android.support.v4.view.ViewPager;

class WhereGotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final WhereGotoActivity activity;

    WhereGotoPageChangeListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Move the tab indicator along with the page scroll
        activity.indicatorParams.leftMargin = (int) ((position + positionOffset)
                * 3.0F * activity.indicatorParams.width)
                + (activity.screenWidth / 2 - activity.indicatorParams.width) / 2;
        // With width 100 and screenWidth 600, page 0 gives a leftMargin of 100, offset 0.5 gives
        // 250 and page 1 gives 400.
        activity.indicator.setLayoutParams(activity.indicatorParams);
    }

    @Override
    public void onPageSelected(int position) {
        // searchType mirrors the page index, so page 1 means search type 1.
        activity.searchType = position;
        activity.switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
