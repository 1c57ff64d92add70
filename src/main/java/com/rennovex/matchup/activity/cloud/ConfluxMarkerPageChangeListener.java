/*
 * Keeps the two-tab header in step with the view pager: scrolling slides the indicator, and
 * selecting a page recolours the tabs.
 */
package com.rennovex.matchup.activity.cloud;

import android.support.v4.view.ViewPager;

import mobile.framework.utils.bitmap.Logger;

class ConfluxMarkerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ConfluxMarkerListActivity activity;

    ConfluxMarkerPageChangeListener(ConfluxMarkerListActivity confluxMarkerListActivity) {
        this.activity = confluxMarkerListActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Moves the indicator under the tab, centered within half of the screen width
        this.activity.indicatorParams.leftMargin = (int) ((position + offset) * (this.activity.screenWidth / 2)) + ((this.activity.screenWidth / 2) - this.activity.indicatorParams.width) / 2;
        Logger.info("---", "positon--" + position + "--offset--" + offset);
        // Worked example: with screenWidth 1080 and an indicator width of 200, half the width is
        // 540. At position 0 and offset 0.5 the margin is 270 plus (540-200)/2 = 170, giving 440.
        // Setting the params again requests the new layout.
        this.activity.indicator.setLayoutParams(this.activity.indicatorParams);
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.updateTabColors(position);
    }
}
