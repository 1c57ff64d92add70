/*
 * Pages a ViewPager through a fixed list of ready-made views. Each page's view is itself the key
 * returned by instantiateItem, so isViewFromObject is a plain identity check. The container must
 * be a ViewPager, since the add and remove calls cast it.
 */
package com.rennovex.matchup.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	public List<View> pages;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	private boolean pagingEnabled = true;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * Returning null means the pager saves no adapter state, and restoreState ignores whatever it
	 * is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * The flag is only stored and returned here; whatever code reads isPagingEnabled decides what
	 * it means.
	 */
	public boolean isPagingEnabled() {
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
