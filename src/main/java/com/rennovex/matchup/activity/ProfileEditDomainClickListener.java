/*
 * Routes a tap on the profile's edit button to the editor for the currently selected profile
 * section, chosen by selectedIndex from 0 to 9; an index outside that range does nothing.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ProfileEditDomainClickListener implements View.OnClickListener {

	final ProfileActivity profileActivity;
	
	ProfileEditDomainClickListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	/**
	 * Indexes 1 to 5 and 7 open the same style editor and differ only in its title and in a type
	 * id that is passed twice: 17, 18, 19, 21, 11 and 20 in that order.
	 */
	@Override
	public void onClick(View v) {
		// Indexes 0 and 6 use their own pickers with type ids 4 and 15. Index 8 opens the hometown
		// editor with type 14 and a placeholder string, and index 9 opens the company-address
		// editor with type 6.
		if (profileActivity.selectedIndex == 0) {
			// 所属领域
			profileActivity.startActivity(ChangeSelectDomainActivity.createIntentWithTypeIds(profileActivity.mActitity,
					4, 4));
		} else if (1 == profileActivity.selectedIndex) {
			// 业务关键词
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					17, "业务关键词",
					17));
		} else if (2 == profileActivity.selectedIndex) {
			// 当前需求
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					18, "当前需求",
					18));
		} else if (3 == profileActivity.selectedIndex) {
			// 优势资源
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					19, "优势资源",
					19));
		} else if (4 == profileActivity.selectedIndex) {
			// 对接行业
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					21, "对接行业",
					21));
		} else if (5 == profileActivity.selectedIndex) {
			// 团体/组织
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					11, "团体/组织",
					11));

		} else if (6 == profileActivity.selectedIndex) {
			// 学校
			profileActivity.startActivity(ChangeSchoolActivity.createIntentWithTypeIds(profileActivity.mActitity, 15,
					15));
		} else if (7 == profileActivity.selectedIndex) {
			// 个人爱好
			profileActivity.startActivity(ChangeStyleActivity.createTypedIntent(profileActivity.mActitity,
					20, "个人爱好", 20));
		} else if (8 == profileActivity.selectedIndex) {
			// 家乡
			profileActivity.startActivity(ChangeHometownActivity.createIntent(
					profileActivity.mActitity, 14, "未填写",
					14));
		} else if (9 == profileActivity.selectedIndex) {
			// 公司地址
			profileActivity.startActivity(ChangeCompanyAddressActivity.createIntentWithType(profileActivity.mActitity,
					6, 6));

		}
	}
}
