/*
 * Keeps three radio tabs, a sliding indicator and a ViewPager in step, using the activity's
 * currentTab field as shared state.
 */
package com.rennovex.matchup.activity;

import android.widget.RadioGroup;

import com.rennovex.matchup.R;

class ChangeMyInfoTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChangeMyInfoActivity activity;

    ChangeMyInfoTabCheckListener(ChangeMyInfoActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.change_radio1:
                // The indicator is animated before currentTab is overwritten, so it still receives
                // the old index as its start; for example, going from tab 2 to tab 0 calls
                // animateTabIndicator(0, 2).
                this.activity.animateTabIndicator(0, this.activity.currentTab);
                this.activity.currentTab = 0;
                this.activity.viewPager.setCurrentItem(0);
                return;
            case R.id.change_radio2:
                this.activity.animateTabIndicator(1, this.activity.currentTab);
                this.activity.currentTab = 1;
                this.activity.viewPager.setCurrentItem(1);
                return;
            case R.id.change_radio3:
                this.activity.animateTabIndicator(2, this.activity.currentTab);
                this.activity.currentTab = 2;
                this.activity.viewPager.setCurrentItem(2);
                return;
            // Ids other than the three tabs leave the tab, indicator and page unchanged.
            default:
                return;
        }
    }
}
