package com.rennovex.matchup.match;

import static com.rennovex.matchup.match.MatchWorld.click;
import static com.rennovex.matchup.match.MatchWorld.map;
import static com.rennovex.matchup.match.MatchWorld.marker;
import static com.rennovex.matchup.match.MatchWorld.markers;
import static com.rennovex.matchup.match.MatchWorld.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.LoginChooseActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.view.GuideDialog;

import mobile.framework.utils.bitmap.PreferenceUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Users;

/** The match tab: markers and clusters, my position, the list, the filter. */
@RunWith(RobolectricTestRunner.class)
public class MatchMapTest {

	@Before
	public void setUp() {
		TestServer.get();
	}

	private static void assertAt(LatLng expected, LatLng actual) {
		assertEquals(expected.latitude, actual.latitude, 1e-6);
		assertEquals(expected.longitude, actual.longitude, 1e-6);
	}

	@Test
	public void mapShowsFriendsMembersAndCardsClusteredAroundMe() throws Exception {
		MatchWorld world = new MatchWorld();
		// a picture makes the friend's marker wait for it to load from the server
		world.avatar(world.friend);
		MainActivity activity = world.open(true);
		AMap map = map(activity);
		world.loaded(activity);
		// the friend once (not again as a group member), the two members and the card between them
		// as one cluster, me at my company, the far card
		assertEquals(world.friend.id, marker(map, "10001").getTitle());
		assertTrue(marker(map, "10002").getTitle().matches(world.member1.id + "|" + world.member2.id));
		assertEquals(world.me.id, marker(map, "10003").getTitle());
		assertAt(new LatLng(31.2240, 121.4480), marker(map, "10003").getPosition());
		assertAt(new LatLng(31.2317, 121.3252), marker(map, "10004").getPosition());
		// the map went to the device's fix, which the app keeps, and my animated location marker
		// follows the redraw
		assertAt(MatchWorld.DEVICE, map.getCameraPosition().target);
		assertEquals("上海市", MyApplication.getInstance().getLocation().getCity());
		settle();
		assertAt(MatchWorld.DEVICE, marker(map, null).getPosition());

		// nearer in, the cluster's people and card are far enough apart on the screen to stand alone
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.0976, 121.4761), 16));
		settle(() -> markers(map).size() == 3);
		assertEquals("10002 10002 10004 ", snippets(map));
	}

	private static Marker titled(AMap map, String title) {
		for (Marker marker : markers(map)) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		return null;
	}

	private static String snippets(AMap map) {
		String all = "";
		for (Marker marker : markers(map)) {
			all += marker.getSnippet() + " ";
		}
		return all;
	}

	@Test
	public void withoutLocationTheMapUsesMyCompanyAddress() {
		MatchWorld world = new MatchWorld();
		MainActivity activity;
		// the server answers only after the map has loaded and locating has failed (the screen's
		// classes are loaded beforehand, so the server is held up briefly)
		Robolectric.buildActivity(MainActivity.class).create();
		synchronized (world.server.users) {
			activity = world.open(false);
			View mapView = activity.findViewById(R.id.match_map);
			settle(() -> mapView.getWidth() > 0 && ShadowToast.getTextOfLatestToast() != null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(activity.getString(R.string.match_location_fail), ShadowToast.getTextOfLatestToast());
		AMap map = map(activity);
		world.loaded(activity);
		assertAt(new LatLng(31.2240, 121.4480), map.getCameraPosition().target);
		assertEquals("上海", MyApplication.getInstance().getLocation().getCity());
	}

	@Test
	public void listShowsScoresAndOpensProfiles() {
		MatchWorld world = new MatchWorld();
		MainActivity activity = world.open(true);
		world.loaded(activity);
		ListView list = (ListView) activity.findViewById(R.id.match_list);
		click(activity.findViewById(R.id.match_title_switch));
		settle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.match_map_layout).getVisibility());
		// the score and its rule come from the server: same trade and a shared group for the
		// friend, the shared group alone for the members
		assertEquals(3, list.getCount());
		assertEquals("李友", text(list, 0, R.id.match_list_name));
		assertEquals("20", text(list, 0, R.id.match_list_bpci));
		assertEquals("5", text(list, 1, R.id.match_list_bpci));
		assertTrue(text(list, 0, R.id.match_list_distance).contains("15.0km"));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(world.member1.id, profile.getStringExtra("userid"));

		click(activity.findViewById(R.id.match_title_switch));
		settle();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.match_map_layout).getVisibility());
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aLoneUserSeesTheGuideOnceHimselfAndAnEmptyList() {
		Users.User lone = new MatchWorld().user("独行", 31.2, 121.4);
		MainActivity activity = MatchWorld.open(lone, true);
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide instanceof GuideDialog);
		click(guide.findViewById(R.id.guide_img));
		assertFalse(guide.isShowing());
		assertEquals(-1, PreferenceUtils.getInt2(activity, "matchFirst", 1));
		settle(() -> markers(map(activity)).size() == 1 && lone.id.equals(markers(map(activity)).get(0).getTitle()));
		click(activity.findViewById(R.id.match_title_switch));
		settle();
		assertTrue(activity.findViewById(R.id.no_data_prompt_text).isShown());
	}

	@Test
	public void anExpiredSessionStillShowsTheCachedMapAndAsksForALogin() {
		MatchWorld world = new MatchWorld();
		MainActivity first = world.open(true);
		world.loaded(first);
		world.server.users.endSessions(world.me);
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(() -> shadowOf(second).peekNextStartedActivity() != null);
		assertEquals(LoginChooseActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		world.loaded(second);
		assertEquals(world.friend.id, marker(map(second), "10001").getTitle());
	}

	@Test
	public void filterReloadsMarkersAndIsKept() {
		MatchWorld world = new MatchWorld();
		MainActivity activity = world.open(true);
		AMap map = map(activity);
		world.loaded(activity);

		click(activity.findViewById(R.id.match_title_select));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.filter_friend_check)).setChecked(false);
		((CheckBox) dialog.findViewById(R.id.filter_cloud_check)).setChecked(false);
		click(dialog.findViewById(R.id.filter_finish));
		assertFalse(dialog.isShowing());
		// without friends the friend still shows as a member of our group
		settle(() -> markers(map).size() == 3);
		assertEquals("10002 10002 10003 ", snippets(map));
		assertEquals("10002", titled(map, world.friend.id).getSnippet());

		// the dialog opens with the kept choice; leaving out the one group leaves me alone
		click(activity.findViewById(R.id.match_title_select));
		dialog = ShadowDialog.getLatestDialog();
		assertFalse(((CheckBox) dialog.findViewById(R.id.filter_friend_check)).isChecked());
		assertTrue(((CheckBox) dialog.findViewById(R.id.filter_group_check)).isChecked());
		CheckBox groupCheck = (CheckBox) ((LinearLayout) dialog.findViewById(R.id.filter_group_list)).getChildAt(0);
		assertEquals("创业圈", groupCheck.getText().toString());
		groupCheck.setChecked(false);
		click(dialog.findViewById(R.id.filter_finish));
		settle(() -> markers(map).size() == 1);
		assertEquals(world.group.id, PreferenceUtils.getString2(activity, "filter_Group_Id"));
		assertFalse(PreferenceUtils.getBoolean2(activity, "filter_Cloud_check", true));
	}
}
