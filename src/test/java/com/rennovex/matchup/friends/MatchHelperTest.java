/*
 * Drives the match helper screen end to end against the stub server for one logged-in user. The
 * test stores a plain notice and a consent request, opens the screen from the main screen, agrees
 * to the request and then swipes the notice away and deletes it. The Runnable given with the
 * consent message joins the applicant to the group, and the test expects it to run once the
 * request is agreed to. Agreement is therefore checked on the server's group, not just on screen.
 * The row and swipeLeft helpers read the ListView's laid-out children, so rows must be on screen
 * before they are used.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.MatchHelperActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.Messages;
import stubserver.StubServer;
import stubserver.Users;

/** Job 5: the match helper's messages; agreeing carries out the request, a swipe deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MatchHelperTest {
	/**
	 * Set again before each test from TestServer.get(), so each test reads the server it seeded.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	@Test
	public void agreeToOneAndSwipeAnotherAway() {
		Users.User me = Steps.user("圈主");
		final Users.User applicant = Steps.user("申请人");
		final Groups.Group group = server.groups.create(me.id);
		group.name = "读书会";
		// Sent before the consent request, so it is the older message and is expected at row 1 in
		// the newest-first list.
		Messages.Message notice = server.messages.send(me.id, Messages.TYPE_NOTICE, "有人看了你的资料", "", null);
		// The Runnable is the server-side effect of agreeing: it adds the applicant to the group.
		final Messages.Message ask = server.messages.send(me.id, Messages.TYPE_CONSENT, "申请人申请加入读书会", "",
				new Runnable() {
					@Override
					public void run() {
						server.groups.join(group, applicant.id);
					}
				});

		// The login must come before MainActivity is built so the screens load this user's
		// messages.
		TestServer.loginAs(RuntimeEnvironment.getApplication(), me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_match_helper).performClick();
		// Steps.follow builds the screen from the intent the main screen's click started.
		MatchHelperActivity helper = Steps.follow(MatchHelperActivity.class);
		final ListView list = (ListView) helper.findViewById(R.id.match_helper_listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// Lets queued main-thread work run for 100 ms so the rows exist as children when row()
		// reads them through getChildAt.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// newest first; only the request asking for consent has the agree button
		assertEquals("申请人申请加入读书会", FriendRequestsTest.text(row(list, 0), R.id.match_helper_content));
		assertEquals("有人看了你的资料", FriendRequestsTest.text(row(list, 1), R.id.match_helper_content));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.match_helper_agree).getVisibility());
		row(list, 0).findViewById(R.id.match_helper_agree).performClick();
		TestServer.waitFor(() -> group.members.containsKey(applicant.id));
		// The stub server records the answer on the message, and agreeing is expected to store 1.
		assertEquals(1, ask.answer);
		TestServer.waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已同意", FriendRequestsTest.text(row(list, 0), R.id.match_helper_agree));

		// swipe the notice left and tap its delete button
		swipeLeft(list, row(list, 1));
		// The swiped row holds its hidden menu as its second child, and the delete button is that
		// menu's first child.
		View deleteButton = ((ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(1)).getChildAt(0);
		// Adds the button's left edge inside the menu to the menu's left edge inside the row,
		// which gives its position in the row; with a 480 px wide list the sum must be 280, so 200
		// px sit between the button's left edge and the right edge.
		assertEquals(list.getWidth() - 200, deleteButton.getLeft() + ((View) deleteButton.getParent()).getLeft());
		deleteButton.performClick();
		TestServer.waitFor(() -> server.messages.byId(notice.seqid) == null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, server.messages.of(me.id).size());
	}

	/**
	 * Turns an adapter position into a child index by subtracting the first visible position;
	 * getChildAt gives null for a position that is not laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * Presses 20 px inside the right edge at the row's vertical centre, then moves left 60 px five
	 * times, 10 ms apart. With a 480 px list this goes 460, 400, 340, 280, 220, 160 and lifts at
	 * 160, which is x - 300 and matches the last move. The events go through the list so its own
	 * touch handling sees the gesture, and the 500 ms idle lets the row finish opening.
	 */
	private static void swipeLeft(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 20;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 5; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x - step * 60, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
