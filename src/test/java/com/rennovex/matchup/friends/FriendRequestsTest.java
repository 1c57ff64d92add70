/*
 * Walks a friend request from both sides. Logged in as the asker, send drives the apply screen
 * twice, and the toasts show the first request accepted and the second refused, with one request
 * stored. Logged in as the receiver, a sticky unread-count event sets the friends screen's badge;
 * opening the new-friends row clears the badge and the sticky event, lists the request and accepts
 * it. Afterwards the server holds the friendship on both sides and the row opens the asker's
 * profile.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ApplyFriendActivity;
import com.rennovex.matchup.activity.MyFriendsActivity;
import com.rennovex.matchup.activity.MyNewFriendsActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.bean.Events;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;

/** Job 2: a friend request is sent, counted on the badge, listed, accepted (friends both sides). */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	@Test
	public void aRequestIsListedAcceptedAndOpensTheProfile() {
		Users.User me = Steps.user("我");
		Users.User asker = Steps.user("赵六");

		// the asker sends a request from the add-friend screen; sending it again is refused (502)
		TestServer.loginAs(RuntimeEnvironment.getApplication(), asker);
		send(me, "我是赵六");
		TestServer.waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		send(me, "再问一次");
		TestServer.waitFor(() -> "已经申请过了，请等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.friends.requestsOf(me.id).size());

		// I see the count on the badge (posted sticky by the main screen's unread check), then the request
		TestServer.loginAs(RuntimeEnvironment.getApplication(), me);
		// Posted sticky before the screen exists, so the screen still reads the count when it is
		// built.
		EventBus.getDefault().postSticky(new Events.UnreadFriendNumber(1));
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		TextView badge = (TextView) friends.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		friends.findViewById(R.id.my_friend_layout).performClick();
		assertEquals(View.INVISIBLE, badge.getVisibility());
		assertTrue(EventBus.getDefault().getStickyEvent(Events.UnreadFriendNumber.class) == null);
		MyNewFriendsActivity requests = Steps.follow(MyNewFriendsActivity.class);
		final ListView list = (ListView) requests.findViewById(R.id.my_new_friend_listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("赵六", text(row, R.id.name_text));
		assertEquals("我是赵六", text(row, R.id.profession_text));
		assertEquals("同意", text(row, R.id.add_friend));

		// accepting makes us friends on both sides
		row.findViewById(R.id.add_friend).performClick();
		// Accepting is asynchronous: the server is polled for the friendship, then a freshly built
		// row for the added label; each friendsOf entry holds the other user's id at index 0.
		TestServer.waitFor(() -> server.friends.areFriends(me.id, asker.id));
		TestServer.waitFor(() -> "已添加".equals(text(list.getAdapter().getView(0, null, list), R.id.add_friend)));
		assertEquals(asker.id, server.friends.friendsOf(me.id).get(0)[0]);
		assertEquals(me.id, server.friends.friendsOf(asker.id).get(0)[0]);

		// a row opens the requester's profile
		list.performItemClick(row, 0, 0);
		assertEquals(asker.id, Steps.started(ProfileActivity.class).getStringExtra("userid"));
	}

	private static void send(Users.User to, String message) {
		// as the profile's add-friend button opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyFriendActivity.class).putExtra("INTENT_USERID", to.id);
		ApplyFriendActivity apply = Robolectric.buildActivity(ApplyFriendActivity.class, intent).setup().get();
		((TextView) apply.findViewById(R.id.apply_friend_verify)).setText(message);
		apply.findViewById(R.id.ctb_right_layout).performClick();
	}

	/**
	 * Package-visible, so ChatTest and InviteTest read row text the same way.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
