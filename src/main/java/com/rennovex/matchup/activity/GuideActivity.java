/*
 * Shows the first-run guide pages in a ViewPager. initData fixes the page count and creates the
 * view list, then initPages builds one center-cropped ImageView per page and hands them to
 * GuidePagerAdapter along with a page-change listener. That call order is required, since
 * initPages adds to the list initData creates.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.GuidePagerAdapter;
import com.rennovex.matchup.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.bitmap.DensityUtil;

public class GuideActivity extends Activity {

	private ViewPager pager;
	private List<ImageView> pageViews;
	private GuidePagerAdapter pagerAdapter;
	private int pageCount;//引导页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		AppManager.getInstance().addActivity(this);
		initData();
		initPages();
	}

	private void initPages() {
		pager = (ViewPager) findViewById(R.id.guide_viewPager);
		for (int i = 1; i <= pageCount; i++) {
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Drawables are found by name, so pageCount 3 loads guide_image1 to guide_image3; a
			// name with no drawable makes getIdentifier return 0.
			view.setImageResource(getResources().getIdentifier("guide_image" + i,
					"drawable", getPackageName()));
			pageViews.add(view);
		}
		pagerAdapter = new GuidePagerAdapter(pageViews, this);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private void initData() {
		pageCount = 3;
		pageViews = new ArrayList<ImageView>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DensityUtil.release(this);
	}
}
