/*
 * Full-screen pager over a list of image URLs passed in the intent, opening at a given index and
 * showing "position/total" in the title. onCreate builds one ImagePageView per URL up front,
 * starts each load through BitmapUtils with an ImageBrowserImageTarget, and keeps the views in
 * imageViews. ImagePagerAdapter serves those views by position, and PageChangeListener updates the
 * title as pages change.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.view.image.ImagePageView;

public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both newIntent overloads and onCreate use these keys; the one-argument overload leaves out
	 * the index, which onCreate then reads as 0.
	 */
	private static String urlExtraKey = "INTENT_URL";//传过来的链接
	private static String indexExtraKey = "INTENT_CURREMT";//当前页码

	private ViewPager viewPager;
	private ArrayList<String> imageUrls;//图片地址

	private ImageView backButton;
	private TextView titleText;
	private int currentIndex;//当前页码

	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);

		imageUrls = getIntent().getStringArrayListExtra(urlExtraKey);
		currentIndex = getIntent().getIntExtra(indexExtraKey, 0);

		backButton = (ImageView) findViewById(R.id.image_browser_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.image_browser_title);
		// Java evaluates left to right, so index 2 with 5 URLs becomes 2 + 1 = 3 and then "3/5".
		titleText.setText(currentIndex + 1 + "/" + imageUrls.size());

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		progressBar = (ProgressBar) findViewById(R.id.image_progress_bar);

		// finish() only asks the activity to close and onCreate carries on; with no URLs the loop
		// adds nothing and the adapter reports zero pages.
		if(imageUrls.size() == 0){
			progressBar.setVisibility(View.GONE);
			finish();
		}

		for (int i = 0; i < imageUrls.size(); i++) {//图片地址逐个设置
			ImagePageView view = new ImagePageView(this);
			ImageBrowserImageTarget target = new ImageBrowserImageTarget(this,view);
			// Every image starts loading here at once, not when its page becomes visible.
			BitmapUtils.loadImageWithListener(this, imageUrls.get(i), target);
			imageViews.add(view);

		}
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.image_browser_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Initialized with the instance, so it already exists when onCreate runs even though it is
	 * declared below it.
	 */
	private ArrayList<ImagePageView> imageViews = new ArrayList<ImagePageView>();

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		/**
		 * The view is only detached from the pager and stays in imageViews, so instantiateItem can
		 * add it back when the page is revisited.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		/**
		 * Returns the page view itself as the key object, which is why isViewFromObject can
		 * compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imageViews.get(position), 0);
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own across recreation.
			return null;
		}
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			titleText.setText(pos + 1 + "/" + imageUrls.size());
		}
	}

	/**
	 * Behaves like the indexed overload with index 0.
	 */
	public static Intent newIntent(Context context, ArrayList<String> imageUrls){
		Intent intent = new Intent();//跳转到图片浏览
		intent.setClass(context, ImageBrowserActivity.class);
		intent.putExtra(urlExtraKey, imageUrls);
		return intent;
	}

	public static Intent newIntent(Context context, ArrayList<String> imageUrls, int index){
		Intent intent = new Intent();//跳转到图片浏览并定位到指定页
		intent.setClass(context, ImageBrowserActivity.class);
		intent.putExtra(urlExtraKey, imageUrls);
		intent.putExtra(indexExtraKey, index);
		return intent;
	}
}
