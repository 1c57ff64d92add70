/*
 * Checks a one-to-one chat end to end: two users made friends on the stub server each log in,
 * reach the chat through the main screen's friends list, and send a message with say. The first
 * message is checked in the server's conversation record for text, sender and recipient, then in
 * the friend's chat list together with the nick the sender attached, and the friend's reply must
 * carry the friend's own id or name as its nick.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.MyFriendsActivity;
import com.rennovex.matchup.activity.easechat.ChatActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** Job 3: I write to a friend; logged in as the friend, they see it and reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	@Test
	public void aMessageReachesTheFriendWhoReplies() {
		Users.User me = Steps.user("甲");
		Users.User friend = Steps.user("乙");
		server.friends.befriend(me.id, friend.id);

		// openChat asserts the friend's name on the only row before opening the chat.
		ChatActivity chat = openChat(Steps.logIn(me), "乙");
		say(chat, "你好，乙");
		final JsonArray sent = server.chat.conversation(me.id, friend.id);
		assertEquals(1, sent.size());
		JsonObject first = sent.get(0).getAsJsonObject();
		assertEquals("你好，乙", first.get("text").getAsString());
		assertEquals(me.id, first.get("from").getAsString());
		assertEquals(friend.id, first.get("to").getAsString());

		// the friend logs in and sees it, with the nick the sender attached
		ChatActivity theirs = openChat(Steps.logIn(friend), "甲");
		final ListView list = (ListView) theirs.findViewById(R.id.chat_list);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("你好，乙", FriendRequestsTest.text(row, R.id.chat_text));
		// The expected nick is read from the stored message's attributes rather than fixed, so
		// whatever the sender attached must be what the friend sees.
		String myNick = first.getAsJsonObject("attributes").get("match_nick").getAsString();
		assertEquals(myNick, FriendRequestsTest.text(row, R.id.chat_nick));

		// their reply carries their own nick, not the previous account's
		say(theirs, "收到，甲");
		JsonObject reply = server.chat.conversation(me.id, friend.id).get(1).getAsJsonObject();
		assertEquals(friend.id, reply.get("from").getAsString());
		assertEquals("收到，甲", reply.get("text").getAsString());
		// Either the friend's id or name is accepted as the nick, but not the first account's.
		assertTrue(Arrays.asList(friend.id, "乙").contains(reply.getAsJsonObject("attributes").get("match_nick").getAsString()));
		assertEquals(2, list.getAdapter().getCount());
	}

	/** From the main screen: my friends, then the friend's row. */
	private static ChatActivity openChat(MainActivity main, String name) {
		main.findViewById(R.id.main_my_friends).performClick();
		MyFriendsActivity friends = Steps.follow(MyFriendsActivity.class);
		final ListView list = (ListView) friends.findViewById(R.id.mListView);
		// The friend list fills asynchronously, so it is polled until its adapter is set; row 0 is
		// used because each user has exactly one friend here.
		TestServer.waitFor(() -> list.getAdapter() != null);
		assertEquals(name, FriendRequestsTest.text(list.getAdapter().getView(0, null, list), R.id.friend_name));
		list.performItemClick(null, 0, 0);
		return Steps.follow(ChatActivity.class);
	}

	private void say(ChatActivity chat, String text) {
		final ListView list = (ListView) chat.findViewById(R.id.chat_list);
		// The count taken before sending lets the wait detect exactly one new row, and the cleared
		// input shows the send went through.
		final int before = list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.chat_input)).setText(text);
		chat.findViewById(R.id.chat_send).performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == before + 1);
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());
	}
}
