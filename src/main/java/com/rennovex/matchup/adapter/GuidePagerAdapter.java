package com.rennovex.matchup.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页: one image per page. A tap on the last page marks the guide as seen ("isFirstRun" = 1)
 * and leads on to the login choice screen.
 */
public class GuidePagerAdapter extends PagerAdapter {
	private final List<ImageView> pages;
	private final Activity activity;

	public GuidePagerAdapter(List<ImageView> pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = pages.get(position);
		container.addView(page);
		if (position == pages.size() - 1) {
			page.setOnClickListener(new GuideFinishClickListener(activity));
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
