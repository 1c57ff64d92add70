/*
 * Feeds a ViewPager one fragment per page from the list given at construction; a page index maps
 * straight to a list index, and the page count is the list's size.
 */
package com.rennovex.matchup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentPagesAdapter extends FragmentPagerAdapter {
	
	ArrayList<Fragment> fragments;
	
	public FragmentPagesAdapter(FragmentManager fm,  ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

}
