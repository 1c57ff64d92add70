/*
 * Edits the user's info through ChangeMyInfoActivity, opened from the user's own profile. It
 * checks the values stored on the stub server, the rows on the info screen and, after finishing,
 * the profile. The helpers start, next, finished, titleRight, text, stored, texts, withText,
 * withClass and resume are inherited from ProfileTestBase. openMyInfo keeps the profile activity
 * in a field so each test can resume it at the end. saveAfterAFailure makes one save fail by
 * putting the info path in the server's failing set, and removes it before the retry.
 */
package com.rennovex.matchup.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ChangeEditTextActivity;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.ChangeSchoolActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.activity.ChangeJobActivity;
import com.rennovex.matchup.activity.ChangeMyInfoActivity;
import com.rennovex.matchup.activity.ChangeSelectDomainActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.analysis.CityProductParser;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.view.FlowLinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

/** Job 2: editing my info in the three tabs of "my info", opened from my profile. */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoTest extends ProfileTestBase {
	/**
	 * Set by openMyInfo; the profile stays open under the info screen and is resumed once the info
	 * screen finishes.
	 */
	private ProfileActivity profile;

	/** My profile (from the start), then its edit button: the "my info" screen. */
	private ChangeMyInfoActivity openMyInfo(Users.User me) {
		Activity main = start(me);
		ProfileActivity.start(main, me.id);
		profile = next(main, ProfileActivity.class);
		final String name = me.name();
		// Waits until the header shows the user's name, so the edit button is only clicked after
		// the profile has loaded.
		TestServer.waitFor(() -> name.equals(text(profile, R.id.profile_name)));
		profile.findViewById(R.id.titlebar_edit).performClick();
		return next(profile, ChangeMyInfoActivity.class);
	}

	/** Opens the text editor behind a row, types value and saves it. */
	private static ChangeEditTextActivity editText(ChangeMyInfoActivity info, int row, int field, String value) {
		info.findViewById(row).performClick();
		ChangeEditTextActivity editor = next(info, ChangeEditTextActivity.class);
		((EditText) editor.findViewById(field)).setText(value);
		titleRight(editor);
		return editor;
	}

	/** Saves while the server fails: the editor says so and hands nothing back; the next save goes through. */
	private static void saveAfterAFailure(Activity editor) {
		// Resetting the toasts stops the wait below from matching a failure toast left by an
		// earlier step.
		ShadowToast.reset();
		// While the path is in failing, saves to it fail. It is removed before the second
		// titleRight so the retry succeeds.
		TestServer.get().failing.add("/v0/infos/");
		titleRight(editor);
		TestServer.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		TestServer.get().failing.remove("/v0/infos/");
		// No result intent means the failed save handed nothing back to the caller.
		assertNull(shadowOf(editor).getResultIntent());
		titleRight(editor);
	}

	@Test
	public void businessCardAndContactTabs() {
		Users.User me = user("张三");
		ChangeMyInfoActivity info = openMyInfo(me);
		assertEquals("张三", text(info, R.id.change_realname));

		// 姓名：空的不收
		ChangeEditTextActivity editor = editText(info, R.id.change_realname, R.id.common_et_account, " ");
		assertEquals("姓名不能为空哦", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		((EditText) editor.findViewById(R.id.common_et_account)).setText("王五");
		saveAfterAFailure(editor);
		finished(editor, info);
		finished(editText(info, R.id.change_company_name, R.id.common_et_account, "某某科技"), info);
		finished(editText(info, R.id.change_weichat_number, R.id.common_et_account, "ww@example.com"), info);
		finished(editText(info, R.id.change_phone_number, R.id.common_et_account, "13912345678"), info);
		finished(editText(info, R.id.change_personal_brief, R.id.seft_desc_et, "做金融科技"), info);
		// Stored values by type: 1 the name, 2 the company, 10 and 22 the values typed into the
		// change_weichat_number and change_phone_number rows, and 16 the brief.
		assertEquals("王五", me.text(1));
		assertEquals("某某科技", me.text(2));
		assertEquals("ww@example.com", me.text(10));
		assertEquals("13912345678", me.text(22));
		assertEquals("做金融科技", me.text(16));
		assertEquals("王五", text(info, R.id.change_realname));
		assertEquals("ww@example.com", text(info, R.id.change_weichat_number));
		assertEquals("做金融科技", text(info, R.id.change_personal_brief));

		// 职位
		info.findViewById(R.id.change_job).performClick();
		ChangeJobActivity job = next(info, ChangeJobActivity.class);
		assertEquals("未填写", text(job, R.id.change_job));
		ListView jobs = (ListView) job.findViewById(R.id.listView);
		// performItemClick with a null view selects by position only; position 1 is the job then
		// expected in the header.
		jobs.performItemClick(null, 1, 1);
		assertEquals("总经理", text(job, R.id.change_job));
		saveAfterAFailure(job);
		finished(job, info);
		assertEquals("总经理", me.text(3));
		assertEquals("总经理", text(info, R.id.change_job));

		// 行业：两级
		info.findViewById(R.id.change_profession).performClick();
		ChangeSelectDomainActivity domain = next(info, ChangeSelectDomainActivity.class);
		ListView parents = (ListView) domain.findViewById(R.id.change_domain_father_listview);
		// Position 1 is chosen at both levels. The parent ends up in valueStr of type 4 and the
		// child in valueStr2, and the info row shows only the child.
		assertEquals("金融", parents.getAdapter().getItem(1));
		parents.performItemClick(null, 1, 1);
		ListView children = (ListView) domain.findViewById(R.id.change_domain_child_listView);
		assertEquals("证券", children.getAdapter().getItem(1));
		children.performItemClick(null, 1, 1);
		saveAfterAFailure(domain);
		finished(domain, info);
		assertEquals("金融", stored(me, 4, "valueStr"));
		assertEquals("证券", stored(me, 4, "valueStr2"));
		assertEquals("证券", text(info, R.id.change_profession));

		// 完成：回到我的主页，头部和画像用新资料
		titleRight(info);
		// Finishing the info screen happens after the click returns, so it is waited for before
		// the profile is resumed.
		TestServer.waitFor(info::isFinishing);
		resume(profile);
		assertEquals("王五", text(profile, R.id.profile_name));
		assertEquals("总经理", text(profile, R.id.profile_position));
		assertEquals("证券", text(profile, R.id.profile_industry));
		assertEquals("某某科技", text(profile, R.id.profile_company_name));
	}

	@Test
	public void companyAddressFromSearchWithRoomNumber() {
		Users.User me = user("赵六");
		// Location permissions are granted and a GPS fix is injected into the shadow
		// LocationManager before the screen opens. The address screen is then expected to show the
		// city of that fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2357);
		fix.setLongitude(121.5015);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ChangeMyInfoActivity info = openMyInfo(me);

		info.findViewById(R.id.change_company_address).performClick();
		final ChangeCompanyAddressActivity address = next(info, ChangeCompanyAddressActivity.class);
		TestServer.waitFor(() -> "上海市".equals(text(address, R.id.change_company_address_city)));
		((EditText) address.findViewById(R.id.change_keyWord)).setText("世纪");
		final ListView hits = (ListView) address.findViewById(R.id.change_full_listview);
		// Typing a keyword makes the search result list visible; its three titles are read from
		// the adapter, and position 2 is picked.
		TestServer.waitFor(() -> hits.getVisibility() == View.VISIBLE);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < hits.getAdapter().getCount(); i++) {
			titles.add(((CompanyAddressEntity) hits.getAdapter().getItem(i)).getAddressMark());
		}
		assertEquals("[上海环球金融中心, 东方明珠广播电视塔, 世纪公园]", titles.toString());
		hits.performItemClick(null, 2, 2);
		// Picking a hit hides the results and puts that place at position 0 of the nearby list,
		// already checked.
		assertEquals(View.GONE, hits.getVisibility());
		ListView nearby = (ListView) address.findViewById(R.id.change_below_listview);
		assertEquals(0, nearby.getCheckedItemPosition());
		assertEquals("世纪公园", ((CompanyAddressEntity) nearby.getAdapter().getItem(0)).getAddressMark());
		// Idling the main looper 100 ms lets the nearby list create its first row before withClass
		// looks for the EditText inside it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((EditText) withClass(nearby.getChildAt(0), EditText.class)).setText("3号楼");
		saveAfterAFailure(address);
		finished(address, info);
		// Type 6 keeps the street address in valueStr and two numbers in valueStr2 and valueStr3,
		// and type 8 keeps the room number. The info row joins address and room.
		assertEquals("浦东新区锦绣路1001号", me.text(6));
		assertEquals("31.2165", stored(me, 6, "valueStr2"));
		assertEquals("121.5515", stored(me, 6, "valueStr3"));
		assertEquals("3号楼", me.text(8));
		assertEquals("浦东新区锦绣路1001号3号楼", text(info, R.id.change_company_address));

		titleRight(info);
		resume(profile);
		GridView grid = (GridView) profile.findViewById(R.id.profile_gridview);
		// After clicking grid item 9, the company address field shows the street address without
		// the room number.
		grid.performItemClick(null, 9, 9);
		assertEquals("浦东新区锦绣路1001号", text(profile, R.id.my_profile_company_address));
	}

	/** Types a keyword into the school search and picks the first college it lists. */
	private static void addSchool(ChangeSchoolActivity school, String keyword) {
		((EditText) school.findViewById(R.id.common_et_account)).setText(keyword);
		// Row 0 echoes the typed keyword, so the first college listed is at position 1.
		ListView results = (ListView) school.findViewById(R.id.change_school_listView);
		assertEquals(keyword, results.getAdapter().getItem(0));
		results.performItemClick(null, 1, 1);
	}

	@Test
	public void matchInfoTab() {
		Users.User me = user("孙七");
		ChangeMyInfoActivity info = openMyInfo(me);

		// 家乡：字母条、热门城市、列表，省份按城市的 ProID 查出
		info.findViewById(R.id.change_hometown).performClick();
		ChangeHometownActivity hometown = next(info, ChangeHometownActivity.class);
		final ListView cities = (ListView) hometown.findViewById(R.id.mListView);
		TestServer.waitFor(() -> cities.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View blade = hometown.findViewById(R.id.mLetterListView);
		// Touches the letter strip at the middle of slot 8 of 27: y = (8 + 0.5) * height / 27, so
		// a 1350 px strip is touched at y 425. The list must then scroll so the asserted city is
		// the first visible row.
		blade.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, (8 + 0.5f) * blade.getHeight() / 27, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("杭州", ((CityProductParser.CityItem) cities.getItemAtPosition(cities.getFirstVisiblePosition())).name);
		// A hot-city click sets the text, then a list click replaces it, so the last choice is
		// what gets saved.
		withText(hometown.findViewById(R.id.change_hometown_layout), "成都").performClick();
		assertEquals("成都", text(hometown, R.id.change_hometown_text));
		cities.performItemClick(null, cities.getFirstVisiblePosition(), 0);
		assertEquals("杭州", text(hometown, R.id.change_hometown_text));
		titleRight(hometown);
		finished(hometown, info);
		// Type 14 stores the province, looked up from the chosen city, in valueStr and the city in
		// valueStr2.
		assertEquals("浙江", me.text(14));
		assertEquals("杭州", stored(me, 14, "valueStr2"));
		assertEquals("杭州", text(info, R.id.change_hometown));

		// 学校：搜索添加，不重复，最多三个
		info.findViewById(R.id.change_school).performClick();
		ChangeSchoolActivity school = next(info, ChangeSchoolActivity.class);
		addSchool(school, "复旦");
		addSchool(school, "复旦");
		// Adding the same school twice is refused with a toast.
		assertEquals("不能添加相同的学校", ShadowToast.getTextOfLatestToast());
		addSchool(school, "北京");
		addSchool(school, "浙江");
		addSchool(school, "南京");
		// The fourth add is refused, leaving three chips. Deleting the second chip leaves two,
		// which are stored under type 15 and shown joined by "/".
		assertEquals("最多只能添加三个标签", ShadowToast.getTextOfLatestToast());
		FlowLinearLayout chips = (FlowLinearLayout) school.findViewById(R.id.change_school_checked_addlayout);
		assertEquals("[复旦大学, 北京大学, 浙江大学]", texts(chips).toString());
		chips.getChildAt(1).findViewById(R.id.change_school_delete_img).performClick();
		titleRight(school);
		finished(school, info);
		assertEquals("[复旦大学, 浙江大学]", stored(me, 15).toString());
		assertEquals("复旦大学/浙江大学", text(info, R.id.change_school));

		// 当前需求：最多五个，可加自己的
		info.findViewById(R.id.change_demand_layout).performClick();
		ChangeStyleActivity demands = next(info, ChangeStyleActivity.class);
		ViewGroup tags = (ViewGroup) demands.findViewById(R.id.change_style_linearlayout);
		// Six tags are clicked: the sixth is refused with a toast and stays unchecked. Unchecking
		// one then frees a slot for the custom tag, which is added already checked, making five
		// again.
		for (String tag : new String[] { "找客户", "找投资", "找人才", "找工作", "拓展人脉", "学习交流" }) {
			withText(tags, tag).performClick();
		}
		assertEquals("最多只能选择5个标签", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) withText(tags, "学习交流")).isChecked());
		withText(tags, "找工作").performClick();
		demands.findViewById(R.id.change_add_custom_field).performClick();
		((EditText) demands.findViewById(R.id.change_edittext)).setText("找场地");
		demands.findViewById(R.id.change_ok_text).performClick();
		assertTrue(((CheckBox) withText(tags, "找场地")).isChecked());
		titleRight(demands);
		finished(demands, info);
		assertEquals(new HashSet<String>(Arrays.asList("找客户", "找投资", "找人才", "拓展人脉", "找场地")),
				new HashSet<String>(stored(me, 18)));
		// The info screen's demand row shows all five chosen tags.
		assertEquals(5, texts(info.findViewById(R.id.change_demand)).size());

		// 对接行业（联系方式页）
		info.findViewById(R.id.change_focus_field_layout).performClick();
		ChangeStyleActivity focus = next(info, ChangeStyleActivity.class);
		// The same ChangeStyleActivity serves this row with a different tag set, and the choice is
		// stored under type 21.
		withText(focus.findViewById(R.id.change_style_linearlayout), "金融").performClick();
		titleRight(focus);
		finished(focus, info);
		assertEquals("[金融]", stored(me, 21).toString());
		assertEquals("[金融]", texts(info.findViewById(R.id.change_focus_field)).toString());

		titleRight(info);
		resume(profile);
		GridView grid = (GridView) profile.findViewById(R.id.profile_gridview);
		// 家乡编辑页只改缓存里的城市
		grid.performItemClick(null, 8, 8);
		// Grid item 8 shows only the city chosen for the hometown.
		assertEquals("[杭州]", texts(profile.findViewById(R.id.my_profile_linearlayout)).toString());
		grid.performItemClick(null, 6, 6);
		// Grid item 6 shows the two schools in the order kept after the deletion.
		assertEquals("[复旦大学, 浙江大学]", texts(profile.findViewById(R.id.my_profile_linearlayout)).toString());
	}
}
