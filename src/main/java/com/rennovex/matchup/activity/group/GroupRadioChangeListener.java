/*
 * Writes the index the switcher reports as selected into GroupMainActivity.pageState on every page
 * change.
 */
package com.rennovex.matchup.activity.group;

import com.rennovex.matchup.adapter.FragmentSwitcher;
import com.rennovex.matchup.view.MyRadioGroup;

/**
 * Remembers the currently selected page of the group screen.
 */
class GroupRadioChangeListener extends FragmentSwitcher.OnFragmentSwitchListener {
    final GroupMainActivity owner;

    GroupRadioChangeListener(GroupMainActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onPageSelected(MyRadioGroup radioGroup, int previous, int current) {
        // Only the new index is kept; the previous index is ignored.
        owner.pageState = current;
    }
}
