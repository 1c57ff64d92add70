/*
 * Robolectric tests that build a MatchWorld, open the main screen as its user with a GPS fix, and
 * wait for its four markers. They then tap markers with real touch events and check what each one
 * opens. The marker with snippet "10001" gives the friend's info dialog, "10002" a list activity
 * that is built here from the captured intent, "10004" a cloud card, and "10003" only a toast. The
 * next helper pops recorded activity starts in order, so each check must follow the click that
 * caused it.
 */
package com.rennovex.matchup.match;

import static com.rennovex.matchup.match.MatchWorld.click;
import static com.rennovex.matchup.match.MatchWorld.map;
import static com.rennovex.matchup.match.MatchWorld.marker;
import static com.rennovex.matchup.match.MatchWorld.markers;
import static com.rennovex.matchup.match.MatchWorld.settle;
import static com.rennovex.matchup.match.MatchWorld.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.activity.cloud.ConfluxMarkerListActivity;
import com.rennovex.matchup.activity.cloud.DisplayCloudCardActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.bean.CloudCardDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taps on the map's markers: a person's card, a cluster's list, a cloud card, myself. */
@RunWith(RobolectricTestRunner.class)
public class MatchMarkerTest {

	@Before
	public void setUp() {
		TestServer.get();
	}

	/**
	 * Casts the view to TextView, so a missing id fails with a NullPointerException and a view of
	 * another kind fails with a ClassCastException.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static Intent next(android.app.Activity activity, Class<?> expected) {
		// Robolectric removes the intent it returns, and a click that started nothing yields null,
		// which then fails on getComponent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void aPersonsMarkerOpensTheInfoDialogThenProfileOrSayHi() {
		MatchWorld world = new MatchWorld();
		// the friend's avatar file is gone: the marker shows the name's first letter instead
		JsonObject avatar = new JsonObject();
		avatar.addProperty("typeId", 12);
		avatar.addProperty("valueStr", "avatars-gone");
		// Saved before the screen opens, so the friend's record that the screen loads already
		// carries the key with no file.
		world.server.users.saveInfo(world.friend, avatar);
		MainActivity activity = world.open(true);
		AMap map = map(activity);
		// Waits for this world's four markers rather than a page cached by an earlier test.
		world.loaded(activity);

		tap(activity, marker(map, "10001"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("李友", text(dialog, R.id.marker_dialog_name));
		assertTrue(text(dialog, R.id.marker_dialog_bpci_domain).contains("好友 · 匹配度 20 | 互联网"));
		// Matches the distance from the device fix: the friend is 0.135° of latitude north of it,
		// about 111 km per degree, so 15.0 km; from my stored place it would be about 16 km.
		assertEquals("距离你 15.0km", text(dialog, R.id.marker_dialog_distance));
		// The shared-groups row stays hidden here, even though the friend joined 创业圈 in
		// MatchWorld.
		assertEquals(View.GONE, dialog.findViewById(R.id.marker_dialog_together_group).getVisibility());

		click(dialog.findViewById(R.id.marker_dialog_name));
		assertEquals(world.friend.id, next(activity, ProfileActivity.class).getStringExtra("userid"));
		click(dialog.findViewById(R.id.marker_dialog_check));
		Intent sayHi = next(activity, SayHiActivity.class);
		assertEquals("15.0km", sayHi.getStringExtra("distance"));
		assertEquals(world.friend.id, sayHi.getStringExtra("userid"));
		// The latitude travels as the string that user() stored with String.valueOf.
		assertEquals("31.3667", ((MatchupResponse.CompanyAddress) sayHi.getSerializableExtra("address")).latitude);

		tap(activity, marker(map, "10004"));
		// The card page gets the card's addressId as the int extra "address", with a default of 0
		// if it is missing.
		assertEquals(world.cardId, next(activity, DisplayCloudCardActivity.class).getIntExtra("address", 0));
		tap(activity, marker(map, "10003"));
		assertEquals(activity.getString(R.string.match_marker_notice_my), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClusterOpensTheListOfItsPeopleAndCards() {
		MatchWorld world = new MatchWorld();
		MainActivity activity = world.open(true);
		AMap map = map(activity);
		world.loaded(activity);

		// The two members are 250 m apart with the near card between them, so they share one
		// marker.
		tap(activity, marker(map, "10002"));
		Intent intent = next(activity, ConfluxMarkerListActivity.class);
		// Robolectric records the start but does not launch it, so the list activity is built from
		// the intent.
		ConfluxMarkerListActivity list = Robolectric.buildActivity(ConfluxMarkerListActivity.class, intent).setup().get();
		settle();
		ListView people = (ListView) list.findViewById(R.id.match_list);
		assertEquals(2, people.getCount());
		// The order of the two members is not fixed, so either id is accepted at position 1.
		String shown = ((MatchupResponse.MemberScore) people.getItemAtPosition(1)).userInfo.userid;
		assertTrue(shown.matches(world.member1.id + "|" + world.member2.id));
		people.performItemClick(null, 1, 1);
		assertEquals(shown, next(list, ProfileActivity.class).getStringExtra("userid"));

		// the card page asks the server for the cluster's cards by id
		click(list.findViewById(R.id.where_people_title));
		ListView cards = (ListView) list.findViewById(R.id.cloud_card_listview);
		// Only the near card belongs to this cluster; the 虹桥 card 14 km west is not counted.
		settle(() -> cards.getCount() == 1);
		cards.performItemClick(null, 0, 0);
		CloudCardDataEntity card = (CloudCardDataEntity) next(list, DisplayCloudCardActivity.class).getSerializableExtra("cloudcard");
		assertEquals(world.nearCardId, card.getAddressId());
		assertEquals("周卡", card.getName());
	}
}
