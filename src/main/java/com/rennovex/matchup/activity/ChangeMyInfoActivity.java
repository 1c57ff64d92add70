/*
 * Presents the user info kept in PreferenceStore as three swipeable pages under a row of three
 * radio buttons and a sliding arrow, and keeps the three in step. One UserInfoDataEntity is loaded
 * first and handed to each page's factory. When a page is selected, PageSelectListener checks the
 * matching radio button, slides the arrow from currentTab to the new page, and then records that
 * page as currentTab. Activity results are passed on to every attached fragment, and the title
 * bar's back and finish actions go to listener objects that hold this activity.
 */
package com.rennovex.matchup.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FragmentPagesAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.fragment.BusinessCardFragment;
import com.rennovex.matchup.fragment.ContactInfoFragment;
import com.rennovex.matchup.fragment.MatchInfoFragment;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.view.MyViewPager;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.bitmap.DensityUtil;

public class ChangeMyInfoActivity extends BaseActivity{
	private CustomTitleBar titleBar;   
	private RadioGroup radioGroup;
	private ImageView tabArrows;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	
	MyViewPager viewPager;
	private ArrayList<Fragment> fragments;
	/**
	 * Starts as an empty entity and is replaced by the stored one in loadUserInfo, before initTabs
	 * passes it to the fragments.
	 */
	private UserInfoDataEntity userInfo = new UserInfoDataEntity();
	
	int type = 0;
	/**
	 * Index of the page selected last; onPageSelected uses it as the arrow's starting tab before
	 * overwriting it.
	 */
	int currentTab = 0;
	private int screenWidth;
	
	public static Intent createIntent(Context context) { 
		return new Intent(context, ChangeMyInfoActivity.class);
	}
	public static Intent createIntentWithType(Context context, int type) {
		Intent it = new Intent(context, ChangeMyInfoActivity.class);
		it.putExtra("type", type);
		return it;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_info);		
		type = getIntent().getIntExtra("type", 0);
		// Both steps must come before initTabs, which places the arrow using screenWidth and
		// builds the fragments from userInfo.
		initScreenWidth();
		loadUserInfo();
		initTitleBar();
		initTabs();
	}
	
	private void loadUserInfo() {
		userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void initScreenWidth() {
		screenWidth = DensityUtil.getScreenWidth(this);
	}
	private void initTitleBar() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChangeMyInfoBackListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("完成");
        titleBar.setRightLayoutClickListener(new ChangeMyInfoSaveListener(this));
	}
	private void initTabs() {
		tabArrows = (ImageView) findViewById(R.id.change_tab_arrows);
		// Slides the arrow from the middle tab to the first so it rests over tab 0 at start; the
		// arrow is not laid out yet, so its width reads 0 and the 30 fallback is used.
		animateTabIndicator(0, 1);

		radioGroup = (RadioGroup) findViewById(R.id.change_radioGroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);

		radioButton1 = (RadioButton) findViewById(R.id.change_radio1);
		radioButton2 = (RadioButton) findViewById(R.id.change_radio2);
		radioButton3 = (RadioButton) findViewById(R.id.change_radio3);

		viewPager = (MyViewPager) findViewById(R.id.change_viewpager);
		fragments = new ArrayList<Fragment>();
		BusinessCardFragment businessCardFragment = BusinessCardFragment.newInstance(userInfo);
		MatchInfoFragment matchInfoFragment = MatchInfoFragment.newInstance(userInfo);
		ContactInfoFragment contactInfoFragment = ContactInfoFragment.newInstance(userInfo);
		fragments.add(businessCardFragment);
		fragments.add(matchInfoFragment);
		fragments.add(contactInfoFragment);

		viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments));
		// With three pages, a limit of 3 keeps every page alive while swiping, so no page is torn
		// down when it goes off screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageSelectListener());				
	}
		
    // Forwards results to the child fragments; only the lower 16 bits carry their request code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        // Each attached fragment gets every result, whichever one started the request, so each
        // must check the request code itself; null slots in the manager's list are skipped.
        for (Fragment f : fragmentList) {
            if (f == null) continue;
            f.onActivityResult(requestCode & 0xFFFF, resultCode, data);
        }
    }
    
    /**
     * A field initializer, so it already exists when onCreate runs and initTabs registers it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new ChangeMyInfoTabCheckListener(this);
    public class PageSelectListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                radioButton1.setChecked(true);
            } else if (position == 1) {
                radioButton2.setChecked(true);
            } else if (position == 2) {
                radioButton3.setChecked(true);
            }
            // Must run before currentTab is overwritten, because the old value is where the arrow
            // starts.
            animateTabIndicator(position, currentTab);
            currentTab = position;
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int ar0, float arg1, int arg2) {
        }
    }
	
	// Slides the tab arrow between the positions of the three tabs
	void animateTabIndicator(int x, int y) {
        TranslateAnimation animation = null;
        int currWidth = tabArrows.getWidth();
        if (currWidth == 0) currWidth = 30;
        int margin = currWidth / 2;
        
        int screenMid = screenWidth / 2;
        // With screenWidth 1080 and width 30: margin 15, posLeft = 1080/3/2 − 15 = 165, posMid =
        // 525, posRight = 1080 − 165 − 30 = 885, so the arrow's centre sits at 180, 540 or 900,
        // the middle of each third.
        int posLeft = screenWidth / 3 / 2 - margin;
        int posMid = screenMid - margin;
        int posRight = screenWidth - posLeft - currWidth;
        
        if (x != y) {
	        if (x == 0 && y == 1) {
	            animation = new TranslateAnimation(posMid, posLeft, 0, 0);
	        } else if (x == 0 && y == 2) {
	            animation = new TranslateAnimation(posRight, posLeft, 0, 0);
	        } else if (x == 1 && y == 0) {
	        	animation = new TranslateAnimation(posLeft, posMid, 0, 0);
	        } else if (x == 1 && y == 2) {
	        	animation = new TranslateAnimation(posRight, posMid, 0, 0);
	        } else if (x == 2 && y == 0) {
	        	animation = new TranslateAnimation(posLeft, posRight, 0, 0);
	        } else if (x == 2 && y == 1) {
	        	animation = new TranslateAnimation(posMid, posRight, 0, 0);
	        }
	        
	        animation.setDuration(400);
	        // Keeps the arrow at its end position after the 400 ms run instead of snapping back.
	        animation.setFillAfter(true);
	        tabArrows.startAnimation(animation);
        }
	}
}
