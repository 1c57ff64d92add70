/*
 * Checks the profile screen against data seeded on the stub server with info and list before start
 * logs in. For another user it checks the header fields, the one-time guide dialog, the counted-up
 * match score, the ten-category comparison grid, the company distance and the visit record. For
 * one's own empty categories it checks which editor and typeid the fill prompt opens, and that a
 * saved value shows once the profile resumes. The open helper waits for the name, so every check
 * runs on a loaded profile.
 */
package com.rennovex.matchup.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.ChangeSchoolActivity;
import com.rennovex.matchup.activity.ChangeSelectDomainActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.view.ProfileGuideDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Users;

/** Jobs 1 and 4: a profile with its comparison grid and score; filling an empty category of mine. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileTestBase {

	/** A profile opened from the main screen, as a map or list row opens it, once it has loaded. */
	private ProfileActivity open(Activity main, Users.User user) {
		// Starting from the main activity records the intent on its shadow, and next builds the
		// profile from that intent.
		ProfileActivity.start(main, user.id);
		final ProfileActivity profile = next(main, ProfileActivity.class);
		final String name = user.name();
		TestServer.waitFor(() -> name.equals(text(profile, R.id.profile_name)));
		return profile;
	}

	@Test
	public void anotherUsersProfile() throws Exception {
		Users.User me = user("张三");
		Users.User other = user("李四");
		// Type 6 holds an address with latitude and longitude. These two points give the 257 m
		// company distance and the near-company part of the score checked below.
		info(me, 6, "浦东新区世纪大道100号", "31.234570", "121.507900");
		info(other, 6, "浦东新区银城中路501号", "31.233500", "121.505500");
		info(other, 2, "某某科技");
		info(other, 3, "总经理");
		info(other, 4, "金融", "银行");
		info(other, 16, "十年金融从业经验，关注金融科技、支付与风控，也做天使投资，欢迎交流合作机会，尤其是早期项目。");
		// Both users list the same school, which earns the schoolmate points. My second school
		// shows only in my column.
		list(me, 15, "复旦大学", "北京大学");
		list(other, 15, "复旦大学");
		list(other, 20, "跑步");
		final ProfileActivity profile = open(start(me), other);

		assertEquals("总经理", text(profile, R.id.profile_position));
		assertEquals("银行", text(profile, R.id.profile_industry));
		assertEquals("某某科技", text(profile, R.id.profile_company_name));
		// The first profile opened shows the guide dialog. The count at the end of the test checks
		// that it is not shown again.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProfileGuideDialog);
		assertEquals(View.GONE, profile.findViewById(R.id.titlebar_edit).getVisibility());
		// 匹配度数到服务器的分数：同校 10，公司相距不到 1 公里 10 (the count runs on the clock, once
		// the score has come)
		final Field target = ProfileActivity.class.getDeclaredField("baseSize");
		target.setAccessible(true);
		TestServer.waitFor(() -> target.getInt(profile) == 20);
		// Advancing the main looper by five seconds lets the clock-driven count finish, so the
		// text then reads the full 20.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("20", text(profile, R.id.profile_qianli_number));

		GridView grid = (GridView) profile.findViewById(R.id.profile_gridview);
		// The grid has ten categories. On open the first is selected, and it shows industry with
		// the other user's value in their column.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("行业相似", text(profile, R.id.profile_relation_options_text));
		assertEquals("[金融]", texts(profile.findViewById(R.id.user_profile_linearlayout)).toString());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.my_wanshan_tixing_linearlayout).getVisibility());
		grid.performItemClick(null, 6, 6);
		assertEquals("校友", text(profile, R.id.profile_relation_options_text));
		assertEquals("[复旦大学]", texts(profile.findViewById(R.id.user_profile_linearlayout)).toString());
		assertEquals("[复旦大学, 北京大学]", texts(profile.findViewById(R.id.my_profile_linearlayout)).toString());
		grid.performItemClick(null, 7, 7);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.my_wanshan_tixing_linearlayout).getVisibility());
		grid.performItemClick(null, 9, 9);
		assertEquals("浦东新区银城中路501号", text(profile, R.id.user_profile_company_address));
		assertEquals("浦东新区世纪大道100号", text(profile, R.id.my_profile_company_address));
		assertEquals("公司相距 257m", text(profile, R.id.profile_distance_text));
		// Viewing another user's profile records a visit whose visitor is me.
		assertEquals(me.id, server.visits.to(other.id).get(0).visitorId);

		// 自己的主页：可编辑，没有加好友和发消息，不记访客
		ProfileActivity mine = open(start(me), me);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.titlebar_edit).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.profile_bottom_linearlayout).getVisibility());
		assertTrue(server.visits.to(me.id).isEmpty());
		// 引导只出现一次
		int guides = 0;
		// Shown dialogs accumulate across both profiles, so exactly one guide dialog means opening
		// my own profile added none.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			guides += dialog instanceof ProfileGuideDialog ? 1 : 0;
		}
		assertEquals(1, guides);
	}

	@Test
	public void emptyCategoryOfMineOpensItsEditor() {
		// A fresh user has no stored items, so every category is empty and shows the fill prompt.
		Users.User me = user("周八");
		ProfileActivity profile = open(start(me), me);
		GridView grid = (GridView) profile.findViewById(R.id.profile_gridview);
		View fill = profile.findViewById(R.id.my_wanshan_tixing_text2);
		// 每一类打开它的编辑页，typeid 与 v0/infos/ 的类型一致
		Class<?>[] editors = { ChangeSelectDomainActivity.class, ChangeStyleActivity.class, ChangeStyleActivity.class,
				ChangeStyleActivity.class, ChangeStyleActivity.class, ChangeStyleActivity.class, ChangeSchoolActivity.class,
				ChangeStyleActivity.class, ChangeHometownActivity.class, ChangeCompanyAddressActivity.class };
		// Each index pairs a grid position with its editor class and its typeid. Several
		// categories share ChangeStyleActivity and differ only by typeid.
		int[] typeIds = { 4, 17, 18, 19, 21, 11, 15, 20, 14, 6 };
		for (int i = 0; i < 10; i++) {
			// Each pass selects a category, taps the prompt and takes the started intent off the
			// queue, so the next pass reads a new one.
			grid.performItemClick(null, i, i);
			fill.performClick();
			Intent intent = shadowOf(profile).getNextStartedActivity();
			assertEquals(editors[i].getName(), intent.getComponent().getClassName());
			assertEquals(typeIds[i], intent.getIntExtra("typeid", 0));
		}

		// 学校是空的：直接打开学校编辑页，保存后回到主页就显示
		grid.performItemClick(null, 6, 6);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.my_wanshan_tixing_linearlayout).getVisibility());
		fill.performClick();
		ChangeSchoolActivity school = next(profile, ChangeSchoolActivity.class);
		// Picks the school from the hot list and saves. The server's list for typeId 15 is then
		// read directly.
		withText(school.findViewById(R.id.change_school_hot_addlayout), "复旦大学").performClick();
		titleRight(school);
		TestServer.waitFor(school::isFinishing);
		assertEquals("[复旦大学]", stored(me, 15).toString());
		// Pausing and resuming the profile through its tracked controller brings the saved school
		// into my column and hides the prompt.
		resume(profile);
		assertEquals("[复旦大学]", texts(profile.findViewById(R.id.my_profile_linearlayout)).toString());
		assertEquals(View.GONE, profile.findViewById(R.id.my_wanshan_tixing_linearlayout).getVisibility());

		// 家乡是空的：编辑页以“未填写”打开
		grid.performItemClick(null, 8, 8);
		fill.performClick();
		ChangeHometownActivity hometown = next(profile, ChangeHometownActivity.class);
		final ListView cities = (ListView) hometown.findViewById(R.id.mListView);
		// The city list fills in after a load, so its adapter is awaited before any city is
		// tapped.
		TestServer.waitFor(() -> cities.getAdapter() != null);
		assertEquals("未填写", text(hometown, R.id.change_hometown_text));
		withText(hometown.findViewById(R.id.change_hometown_layout), "深圳").performClick();
		titleRight(hometown);
		TestServer.waitFor(hometown::isFinishing);
		// Picking a city stores the province as the item's main text and the city in valueStr2. My
		// column shows the city.
		assertEquals("广东", me.text(14));
		assertEquals("深圳", stored(me, 14, "valueStr2"));
		resume(profile);
		assertEquals("[深圳]", texts(profile.findViewById(R.id.my_profile_linearlayout)).toString());
	}
}
