/*
 * Tests the "where to go" screen, opened through the main screen's floating menu once the
 * MatchWorld data has loaded. A place found by keyword is marked on the main map with a fixed
 * title and camera. A person found in the people tab replaces the map's people and card markers
 * with one titled marker whose tap opens that person's dialog. The city picker result changes the
 * city whose places are searched.
 */
package com.rennovex.matchup.match;

import static com.rennovex.matchup.match.MatchWorld.click;
import static com.rennovex.matchup.match.MatchWorld.map;
import static com.rennovex.matchup.match.MatchWorld.markers;
import static com.rennovex.matchup.match.MatchWorld.settle;
import static com.rennovex.matchup.match.MatchWorld.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.WhereGotoActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.CompanyAddressEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Where to go": places by keyword in a city, people from the match data, the city picker. */
@RunWith(RobolectricTestRunner.class)
public class WhereGotoTest {

	@Before
	public void setUp() {
		TestServer.get();
	}

	/**
	 * Finds a marker by title, for markers looked up by title rather than snippet; it returns null
	 * if there is none.
	 */
	private static Marker titled(AMap map, String title) {
		for (Marker marker : map.getMapScreenMarkers()) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		return null;
	}

	/** The main screen with the match data loaded, and the where-to screen opened from its menu. */
	private static WhereGotoActivity openWhereGoto(MatchWorld world, MainActivity main) {
		world.loaded(main);
		click(main.findViewById(R.id.main_fab_button));
		click(main.findViewById(R.id.main_where_go));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("上海市", intent.getStringExtra("name"));
		return Robolectric.buildActivity(WhereGotoActivity.class, intent).setup().get();
	}

	@Test
	public void aChosenPlaceIsMarkedOnTheMap() {
		MatchWorld world = new MatchWorld();
		MainActivity main = world.open(true);
		WhereGotoActivity where = openWhereGoto(world, main);
		((EditText) where.findViewById(R.id.search_edit_where_goto)).setText("世纪");
		ListView places = (ListView) where.findViewById(R.id.search_where_goto_list);
		// Places arrive from a network answer, so this waits until three are listed.
		settle(() -> places.getCount() == 3);
		assertEquals("世纪公园", ((CompanyAddressEntity) places.getItemAtPosition(2)).getAddressMark());

		// The row's view is built and passed, so the list's click listener gets a real view.
		places.performItemClick(places.getAdapter().getView(2, null, places), 2, 2);
		assertTrue(where.isFinishing());
		AMap map = map(main);
		// The main screen adds the marker after WhereGotoActivity finishes, so this waits for it.
		settle(() -> titled(map, "找一找周边和你有关系的朋友顺道拜访下") != null);
		CameraPosition camera = map.getCameraPosition();
		// The camera must be at zoom 13 on the place's latitude 31.2165.
		assertEquals(13f, camera.zoom, 0f);
		assertEquals(31.2165, camera.target.latitude, 1e-6);
		// the marker stays after the map redraws its clusters
		settle();
		assertEquals(121.5515, titled(map, "找一找周边和你有关系的朋友顺道拜访下").getPosition().longitude, 1e-6);
	}

	@Test
	public void aFoundPersonIsShownAloneOnTheMap() {
		MatchWorld world = new MatchWorld();
		MainActivity main = world.open(true);
		WhereGotoActivity where = openWhereGoto(world, main);
		// Switches to the people tab before typing, so the keyword searches people.
		click(where.findViewById(R.id.where_people_title));
		((EditText) where.findViewById(R.id.search_edit_where_goto)).setText("圈");
		LinearLayout members = (LinearLayout) where.findViewById(R.id.match_search_gfriend_list);
		// 圈 matches both members, 张圈 and 赵圈.
		assertEquals(2, members.getChildCount());
		members.getChildAt(0).performClick();
		assertTrue(where.isFinishing());

		AMap map = map(main);
		settle(() -> titled(map, "你要找的人") != null);
		settle();
		// markers() counts only markers with a snippet, so zero means the people and card markers
		// are gone while the titled marker remains.
		assertEquals(0, markers(map).size());
		// A found person is shown closer, at zoom 16.
		assertEquals(16f, map.getCameraPosition().zoom, 0f);
		// the marker of the found person opens the person's card with the groups we share
		tap(main, titled(map, "你要找的人"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("张圈", ((TextView) dialog.findViewById(R.id.marker_dialog_name)).getText().toString());
		// This dialog lists the shared group 创业圈, unlike the friend's marker dialog.
		assertTrue(((TextView) dialog.findViewById(R.id.marker_dialog_together_group)).getText().toString().contains("创业圈"));
	}

	@Test
	public void anotherCityIsPickedAndSearched() {
		MatchWorld world = new MatchWorld();
		WhereGotoActivity where = openWhereGoto(world, world.open(true));
		click(where.findViewById(R.id.search_address_text));
		Intent picker = shadowOf(where).getNextStartedActivity();
		assertEquals(ChangeHometownActivity.class.getName(), picker.getComponent().getClassName());
		// The picker is started with typeid 101.
		assertEquals(101, picker.getIntExtra("typeid", 0));
		// receiveResult answers that start with result code 101 and the city 北京市.
		shadowOf(where).receiveResult(picker, 101, new Intent().putExtra("name", "北京市"));
		assertEquals("北京市", ((TextView) where.findViewById(R.id.search_address_text)).getText().toString());

		((EditText) where.findViewById(R.id.search_edit_where_goto)).setText("大学");
		ListView places = (ListView) where.findViewById(R.id.search_where_goto_list);
		// Waits for the two Beijing places, with 北京大学 first.
		settle(() -> places.getCount() == 2);
		assertEquals("北京大学", ((CompanyAddressEntity) places.getItemAtPosition(0)).getAddressMark());
	}
}
