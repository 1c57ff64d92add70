/*
 * Checks the friends screen: twelve friends of a fresh user, named with digits, Latin letters and
 * Chinese characters, must appear with "#" first and then A to Z, each section's first row showing
 * its letter. The same test taps the letter bar and expects a scroll to that section, then opens a
 * chat from a row. A second test checks that a user with no friends gets the empty prompt and that
 * tapping the letter bar leaves it in place. tapLetter turns a letter's index into a touch point
 * on a bar split into 27 equal slots.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.MyFriendsActivity;
import com.rennovex.matchup.activity.easechat.ChatActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.Users;

/** Job 1: my friends from A to Z with the letter bar; a row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {
	/**
	 * Set before each test from TestServer.get().
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	@Test
	public void friendsAreSectionedByLetterAndARowOpensTheChat() {
		Users.User me = Steps.user("我");
		String[] names = { "张三", "Alice", "李四", "007", "安琪", "Bob", "陈七", "丁八", "Eve", "冯九", "高十", "黄一" };
		// Kept in creation order, so friends.get(2) is the third name, 李四, whatever order the
		// screen uses.
		List<Users.User> friends = new ArrayList<Users.User>();
		for (String name : names) {
			Users.User friend = Steps.user(name);
			server.friends.befriend(me.id, friend.id);
			friends.add(friend);
		}
		TestServer.loginAs(RuntimeEnvironment.getApplication(), me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_my_friends).performClick();
		MyFriendsActivity screen = Steps.follow(MyFriendsActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.mListView);
		// The adapter appears only after the friend list has loaded, so the assertions below wait
		// for it.
		TestServer.waitFor(() -> list.getAdapter() != null);

		// "#" first, then A-Z by pinyin; a section's first row carries its letter
		String[] order = { "007", "Alice", "安琪", "Bob", "陈七", "丁八", "Eve", "冯九", "高十", "黄一", "李四", "张三" };
		// Null marks a row whose title is hidden: 安琪 shares section A with Alice, so only Alice's
		// row carries "A".
		String[] titles = { "#", "A", null, "B", "C", "D", "E", "F", "G", "H", "L", "Z" };
		assertEquals(order.length, list.getAdapter().getCount());
		for (int i = 0; i < order.length; i++) {
			// Passing a null convertView builds a fresh row for each position, so every row is
			// checked even if it is off screen.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(order[i], ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
			TextView title = (TextView) row.findViewById(R.id.group_title);
			// Turns a hidden title into null so it can be compared with the null entries in
			// titles.
			assertEquals(titles[i], title.getVisibility() == View.VISIBLE ? title.getText().toString() : null);
		}

		// the letter bar scrolls the list to the letter's first row
		tapLetter(screen.findViewById(R.id.mLetterListView), "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf("D"));
		// Runs the scroll the tap queued on the main looper before the first visible position is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(5, list.getFirstVisiblePosition());

		// a row opens the chat with that friend, titled with their name
		int row = 10;
		// Position and id are both passed as 10.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ChatActivity chat = Steps.follow(ChatActivity.class);
		Users.User li = friends.get(2);
		assertEquals(li.id, chat.getIntent().getStringExtra("userId"));
		assertEquals("李四", ((TextView) chat.findViewById(R.id.ctb_title)).getText().toString());
	}

	@Test
	public void theLetterBarDoesNothingWithoutFriends() {
		TestServer.loginAs(RuntimeEnvironment.getApplication(), Steps.user("孤单"));
		MyFriendsActivity screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.mListView);
		// A hidden list is the sign that the empty friend list has loaded.
		TestServer.waitFor(() -> list.getVisibility() == View.GONE);
		// Index 1 is "A". With no rows the tap must change nothing, and the empty prompt must
		// still show.
		tapLetter(screen.findViewById(R.id.mLetterListView), 1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_prompt_text).getVisibility());
	}

	static void tapLetter(View bar, int index) {
		// Aims at the middle of the slot: on a 270 px bar, index 4 gives (4 + 0.5) * 270 / 27 =
		// 45.
		float y = (index + 0.5f) * bar.getHeight() / 27;
		long now = SystemClock.uptimeMillis();
		// Down and up come at the same moment and at the bar's horizontal centre, so this is a
		// tap, not a drag.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}
}
