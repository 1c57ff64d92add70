/*
 * Exercises three tabs of a group's home screen, which the home helper builds straight from the
 * intent GroupMainActivity.createIntent makes. Fixtures stores profile items on the stub server
 * before the screen opens. Those items set the ranking of the member list and the company search
 * result. Items of type 6 set the members' map positions. The ranking tab must load a web page for
 * this user and group. The members tab must list the leader first, then the others by score, and
 * must filter by company and open profiles. The map tab must handle a failed address lookup, guide
 * a user without a company address to the editor, cluster nearby members into one list marker and
 * open a match window for a single member. tap and open drive the map by turning a LatLng into a
 * screen point and touching it.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.activity.group.GroupMainActivity;
import com.rennovex.matchup.activity.group.GroupMatchFragment;
import com.rennovex.matchup.gdmap.MarkerInfoDialog;
import com.rennovex.matchup.gdmap.MarkerListDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobile.framework.utils.config.ServerUrls;
import stubserver.Groups;
import stubserver.Users;

/** Job 4: the group home's ranking page, members (sorted, searched, opened) and map tabs. */
@RunWith(RobolectricTestRunner.class)
public class GroupHomeTest {
	/**
	 * Set before each test for building intents and granting permissions.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GroupMainActivity home(Groups.Group group) {
		// Builds the screen from the group's own fields, as another screen would open it.
		Intent intent = GroupMainActivity.createIntent(app, group.id, group.leaderId, group.name, group.avatar);
		return Robolectric.buildActivity(GroupMainActivity.class, intent).setup().get();
	}

	/**
	 * Builds a fresh row with getView, so the row need not be on screen. Members are read from
	 * position 1, because position 0 is an extra row: five rows for four people.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name_text)).getText().toString();
	}

	@Test
	public void rankingAndMembersTabs() throws Exception {
		Users.User leader = Fixtures.user("老李");
		Users.User me = Fixtures.login(app, Fixtures.user("小王"));
		Users.User near = Fixtures.user("阿强");
		Users.User far = Fixtures.user("阿美");
		// Type 4 items: this user and near share both values, and far shares only the first. Far's
		// type 2 item gives the company value the search below matches.
		Fixtures.info(me, 4, "互联网", "电商", "");
		Fixtures.info(near, 4, "互联网", "电商", "");
		Fixtures.info(far, 4, "互联网", "游戏", "");
		Fixtures.info(far, 2, "腾讯", "", "");
		// Members join in the order far, me, near, so the expected order near, far, me comes from
		// sorting, not from joining.
		Groups.Group group = Fixtures.group(leader, "产品圈", "0", far, me, near);
		GroupMainActivity home = home(group);

		// 匹配排名页
		home.findViewById(R.id.group_tab_match).performClick();
		idle();
		// The ranking page is the fragment at index 1 of the home's fragment list.
		GroupMatchFragment ranking = (GroupMatchFragment) home.fragments.get(1);
		assertEquals(ServerUrls.BASE_URL + "v0/web/framework/?agenttype=android#/groupmatchrankinglist/" + me.id + "/" + group.id,
				shadowOf(ranking.webView).getLastLoadedUrl());

		// 成员：圈主在前，其余按分数从高到低
		home.findViewById(R.id.group_tab_members).performClick();
		idle();
		ListView members = (ListView) home.findViewById(R.id.group_member_listview);
		// Five rows: the extra row at position 0, the leader and the three members.
		TestServer.waitFor(() -> members.getAdapter().getCount() == 5);
		assertEquals("老李", name(members, 1));
		// Only the leader's row shows the master mark.
		assertEquals(View.VISIBLE, members.getAdapter().getView(1, null, members).findViewById(R.id.member_master_text).getVisibility());
		assertEquals("阿强", name(members, 2));
		assertEquals("阿美", name(members, 3));
		assertEquals("小王", name(members, 4));

		// 按公司搜索，点一行打开资料页
		((EditText) home.findViewById(R.id.common_search_edit)).setText("腾讯");
		// Two rows: the extra row and the one member whose company matches.
		TestServer.waitFor(() -> members.getAdapter().getCount() == 2);
		assertEquals("阿美", name(members, 1));
		// Position 1 is the matching member, far, whose id must reach the profile screen.
		shadowOf(members).performItemClick(1);
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(far.id, profile.getStringExtra("userid"));
		assertEquals(group.id, profile.getStringExtra("groupId"));
	}

	/** Taps the map at a place; the dialog of type that opened, or null. */
	private static <T extends Dialog> T tap(MapView mapView, LatLng place, Class<T> type) {
		// 标记在移动镜头 500ms 后重画
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Converts the place to the map's current screen pixels, so the tap follows any camera
		// move.
		Point p = mapView.getMap().getProjection().toScreenLocation(place);
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		// Down and up at the same point 50 ms apart make a tap.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be an older one, so only a showing dialog of the asked type
		// counts.
		return dialog != null && type.isInstance(dialog) && dialog.isShowing() ? type.cast(dialog) : null;
	}

	/** Taps until a dialog of type opens (markers are redrawn after the data arrives). */
	private static <T extends Dialog> T open(MapView mapView, LatLng place, Class<T> type) {
		// A one-element array lets the lambda store the dialog it found, since a lambda cannot
		// assign a local variable.
		Dialog[] opened = new Dialog[1];
		// Retries the whole tap, including the 600 ms idle, until the dialog appears.
		TestServer.waitFor(() -> (opened[0] = tap(mapView, place, type)) != null);
		return type.cast(opened[0]);
	}

	@Test
	public void mapTabShowsMembersCompanies() {
		Users.User leader = Fixtures.user("老李");
		Users.User me = Fixtures.login(app, Fixtures.user("小王"));
		Users.User a = Fixtures.user("阿强");
		Users.User b = Fixtures.user("阿美");
		// Type 6 items hold an address, a latitude and a longitude. The two members are 0.002
		// degrees apart, close enough to be clustered, and the leader stands apart.
		Fixtures.info(leader, 6, "南京西路", "31.300", "121.400");
		Fixtures.info(a, 6, "陆家嘴", "31.250", "121.490");
		Fixtures.info(b, 6, "陆家嘴二号", "31.252", "121.490");
		Groups.Group group = Fixtures.group(leader, "地图圈", "0", me, a, b);
		// Location permissions and a simulated GPS fix at 31.18, 121.44 give the map a position
		// for this user, which is tapped at the end.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.18);
		here.setLongitude(121.44);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		GroupMainActivity home = home(group);

		// 查地址失败：提示；之后再查（编辑页发出 UpdateIsWriteAddress）
		TestServer.get().failing.add("/v0/info/havecompanyaddrview/");
		// Opening the map tab sends the address lookup that is set to fail here.
		home.findViewById(R.id.group_tab_map).performClick();
		TestServer.waitFor(() -> "请求服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
		TestServer.get().failing.remove("/v0/info/havecompanyaddrview/");
		// 自己还没填公司地址：空页面引导去填写
		de.greenrobot.event.EventBus.getDefault().post(new com.rennovex.matchup.bean.Events.UpdateIsWriteAddress());
		// The empty layout is the guide shown when this user has no company address.
		View empty = home.findViewById(R.id.group_company_empty_layout);
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.group_company_empty_check).performClick();
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(ChangeCompanyAddressActivity.class.getName(), editor.getComponent().getClassName());

		// 填好地址后（编辑页发出 UpdateIsWriteAddress），地图显示成员公司
		Fixtures.info(me, 6, "人民广场", "31.100", "121.500");
		de.greenrobot.event.EventBus.getDefault().post(new com.rennovex.matchup.bean.Events.UpdateIsWriteAddress());
		TestServer.waitFor(() -> empty.getVisibility() == View.GONE);
		MapView mapView = (MapView) home.findViewById(R.id.map_group_map);
		// 两个挨得很近的成员聚成一个点，点开是成员列表
		MarkerListDialog list = open(mapView, new LatLng(31.250, 121.490), MarkerListDialog.class);
		ListView clustered = (ListView) list.findViewById(R.id.match_list);
		assertEquals(2, clustered.getAdapter().getCount());
		// Dismissed so that the next tap's dialog becomes the latest one.
		list.dismiss();
		// 单个成员：配对窗口，可看资料、打招呼
		Dialog info = open(mapView, new LatLng(31.300, 121.400), MarkerInfoDialog.class);
		assertEquals("老李", ((TextView) info.findViewById(R.id.marker_dialog_name)).getText().toString());
		// Tapping the name opens the leader's profile, found by the userid extra.
		info.findViewById(R.id.marker_dialog_name).performClick();
		assertEquals(leader.id, shadowOf(home).getNextStartedActivity().getStringExtra("userid"));
		info.findViewById(R.id.marker_dialog_check).performClick();
		Intent sayHi = shadowOf(home).getNextStartedActivity();
		assertEquals(SayHiActivity.class.getName(), sayHi.getComponent().getClassName());
		assertEquals(leader.id, sayHi.getStringExtra("userid"));
		info.dismiss();
		// 点自己的定位点不出错
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Dialog.class matches any dialog, so null means no dialog is showing after the tap.
		assertNull(tap(mapView, new LatLng(31.18, 121.44), Dialog.class));
	}
}
