/*
 * Tests the visitors list reached from the "me" tab, using MeTabTest's helpers to open the tab,
 * read the grid and check the red dot. One test seeds visits and then checks the list order,
 * pull-to-refresh, opening a profile, and that the dot and count clear. The other checks that the
 * list is hidden when there are no visits. Sticky events are cleared before each test so an
 * earlier count cannot satisfy the waits.
 */
package com.rennovex.matchup.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.VisitorsActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.Events;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.Users;
import stubserver.Visits;

/** Visitors: who opened my profile, newest first, with the red dot on the "me" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class VisitorsTest {
	private Application app;
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * Builds the row view through the adapter with no convertView instead of reading a list child,
	 * so it works whether or not the ListView has laid that row out.
	 */
	private static String row(ListView list, int position, int id) {
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void visitorsNewestFirstRefreshOpenProfileAndTheDot() {
		Users.User me = MeTabTest.newUser("主人");
		Users.User a = MeTabTest.newUser("访客甲");
		Users.User b = MeTabTest.newUser("访客乙");
		MeTabTest.save(a, 3, "设计师", null);
		// a visits twice with b in between. The expected two rows put a first, so one user's
		// repeat visits appear as one row, ordered by the latest visit.
		server.visits.record(a.id, me.id);
		server.visits.record(b.id, me.id);
		server.visits.record(a.id, me.id);

		ActivityController<MainActivity> controller = MeTabTest.openMeTab(app, me);
		final MainActivity main = controller.get();
		// Waits for the unread count to arrive and turn the dot on before clicking.
		TestServer.waitFor(() -> MeTabTest.redDot(main));

		// Clicking the visitors cell hides the dot and removes the sticky count right away, before
		// the list has loaded.
		MeTabTest.cell(main, 2).performClick();
		assertFalse(MeTabTest.redDot(main));
		assertNull(EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class));
		Intent intent = shadowOf(main).getNextStartedActivity();
		VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class, intent).setup().get();
		final ListView list = (ListView) visitors.findViewById(R.id.visitors_listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("访客甲", row(list, 0, R.id.name_text));
		assertEquals("设计师", row(list, 0, R.id.profession_text));
		assertEquals("访客乙", row(list, 1, R.id.name_text));
		// Dates are expected as digits in a four-two-two pattern, such as 2024-05-01.
		assertTrue(row(list, 1, R.id.date_text).matches("\\d{4}-\\d{2}-\\d{2}"));
		// Opening the list marks every visit to me as seen on the server.
		for (Visits.Visit visit : server.visits.to(me.id)) {
			assertTrue(visit.seen);
		}

		// a new visitor shows up on top after pulling to refresh
		Users.User c = MeTabTest.newUser("访客丙");
		server.visits.record(c.id, me.id);
		// onRefresh is called directly in place of the swipe gesture. After the reload the new
		// visitor is on top and the spinner must have stopped.
		visitors.onRefresh();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("访客丙", row(list, 0, R.id.name_text));
		assertFalse(((SwipeRefreshLayout) visitors.findViewById(R.id.swipe_refresh_widget)).isRefreshing());

		// The click passes a freshly built row for position 0. The profile intent carries that
		// visitor's id under "userid".
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent profile = shadowOf(visitors).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(c.id, profile.getStringExtra("userid"));

		// back on the main screen the counts are fetched again: all seen, no dot
		controller.pause().resume();
		TestServer.waitFor(() -> EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class) != null);
		assertEquals(0, EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class).getUnread_visit_records());
		assertFalse(MeTabTest.redDot(main));
	}

	@Test
	public void noVisitorsShowsTheEmptyView() {
		Users.User me = MeTabTest.newUser("无人来访");
		TestServer.loginAs(app, me);
		VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class).setup().get();
		// With no visits the list view is set to GONE; the wait polls for that, then the adapter
		// must hold no rows.
		TestServer.waitFor(() -> visitors.findViewById(R.id.visitors_listview).getVisibility() == View.GONE);
		assertEquals(0, ((ListView) visitors.findViewById(R.id.visitors_listview)).getAdapter().getCount());
	}
}
