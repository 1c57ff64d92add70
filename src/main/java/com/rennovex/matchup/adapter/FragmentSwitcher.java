/*
 * Switches between a fixed list of fragments in one container as a MyRadioGroup selection changes.
 * The constructor adds the first fragment and registers itself on the radio group. Each later
 * check finds the fragment whose position in checkedIds matches the checked id, adds it if needed,
 * shows it and hides all the others. currentIndex starts at 0 and is updated only by showFragment.
 * An optional listener is told the checked id and position after each switch.
 */
package com.rennovex.matchup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rennovex.matchup.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Fragment的显示与隐藏
 */
public class FragmentSwitcher implements MyRadioGroup.OnCheckedChangedListener {

    /**
     * Index-aligned with checkedIds: the radio id at position i selects the fragment at position
     * i.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Defaults to 0, which matches the fragment added in the constructor.
     */
    private int currentIndex;
    private MyRadioGroup radioGroup;
    private OnFragmentSwitchListener listener;
    private ArrayList<Integer> checkedIds;

    public FragmentSwitcher(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                            MyRadioGroup radioGroup, ArrayList<Integer> checkedIds) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.checkedIds = checkedIds;

        // add the first fragment
        if (!fragments.get(0).isAdded())
            fragmentManager.beginTransaction().add(containerId, fragments.get(0)).commit();

        // Registered last, so all fields are set before any callback can arrive.
        this.radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged2(MyRadioGroup rg, int id) {
        // Scans every id, so the fragment at each position whose id matches is switched to in
        // turn.
        for (int i = 0; i < checkedIds.size(); i++) {
            if (checkedIds.get(i) == id) {
                Fragment fragment = fragments.get(i);

                final FragmentTransaction ft = beginTransaction(i);

                // The previously current fragment has onStop called directly before the switch. An
                // already added target has onStart called directly instead of being added again.
                getCurrentFragment().onStop();
                if (fragment.isAdded()) {
                    fragment.onStart();
                } else {
                    ft.add(containerId, fragment);
                    ft.commit();
                }

                // showFragment also updates currentIndex, which the next switch reads to find the
                // fragment to stop.
                showFragment(i);
                if (this.listener != null) {
                    this.listener.onPageSelected(rg, id, i);
                }
            }
        }
    }

    /**
     * Commits one transaction per fragment: the fragment at index is shown and every other one is
     * hidden. For example, with three fragments and index 1, it commits hide(0), show(1) and
     * hide(2).
     */
    public void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = beginTransaction(index);

            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentIndex = index;
    }

    /**
     * Returns a new transaction from the fragment manager. The index argument does not affect it.
     */
    private FragmentTransaction beginTransaction(int which) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        return ft;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public OnFragmentSwitchListener getListener() {
        return listener;
    }

    public void setListener(OnFragmentSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty default method, so callers subclass it and override only
     * onPageSelected.
     */
    public static class OnFragmentSwitchListener {
        public void onPageSelected(MyRadioGroup radioGroup, int checkId, int position) {

        }
    }
}
