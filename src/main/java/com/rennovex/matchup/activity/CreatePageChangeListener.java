/*
 * Keeps the two-page group form in step with the pager. It stops a move to page 1 while the name
 * is invalid and records which page is shown.
 */
package com.rennovex.matchup.activity;

import android.support.v4.view.ViewPager;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;

class CreatePageChangeListener implements ViewPager.OnPageChangeListener {

	final GroupCreateActivity activity;

	CreatePageChangeListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Any positive pixel offset during a swipe between the two pages re-checks the name. If
		// the name is invalid, a toast is shown and the pager is forced back to page 0.
		if (arg2 > 0) {
			if (!ShareUtils.isValidName(activity.nameEdit.getText().toString())) {
				ToastUtils.showLongToast(activity.getApplicationContext(),
						R.string.notice_not_input_groupname);
				activity.viewPager.setCurrentItem(0);
			}
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// selectedIndex is what CreateBackClickListener and CreateNextClickListener branch on. The
		// right title text switches between 下一步 on page 0 and 完成 on page 1.
		if (arg0 == 0) {
			activity.selectedIndex = 0;
			activity.titleBar.setRightTextViewText("下一步");
		} else if (arg0 == 1) {
			activity.selectedIndex = 1;
			activity.titleBar.setRightTextViewText("完成");
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
