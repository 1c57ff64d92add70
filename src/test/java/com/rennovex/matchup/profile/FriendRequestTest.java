/*
 * Drives another user's profile from the main screen into three places: the friend-request editor,
 * the chat screen and the relationship web page. It checks the screens and the stub server's
 * friend records. The open helper starts ProfileActivity, builds it through next and waits for the
 * loaded name. The apply helper then taps add-friend on that same profile, replaces the note and
 * presses the title bar's right button. The first test reuses one profile for a second request, a
 * chat and the relationship tap. The second seeds a group so the relationship page can open.
 */
package com.rennovex.matchup.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ApplyFriendActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.RelationshipActivity;
import com.rennovex.matchup.activity.easechat.ChatActivity;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.widget.JsCallAndroid;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.Users;

/** Job 3: from another user's profile, a friend request, a chat and the relationship page. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest extends ProfileTestBase {

	/**
	 * A null group id opens the profile on its own, and then the relationship tap only toasts. A
	 * group id opens it in that group, and then the same tap starts RelationshipActivity.
	 */
	private static ProfileActivity open(Activity main, final Users.User user, String groupId) {
		if (groupId == null) {
			ProfileActivity.start(main, user.id);
		} else {
			ProfileActivity.start(main, user.id, groupId, true);
		}
		final ProfileActivity profile = next(main, ProfileActivity.class);
		// The name appears only after the profile request has returned, so waiting for it keeps
		// callers from tapping a screen that is still loading.
		TestServer.waitFor(() -> user.name().equals(text(profile, R.id.profile_name)));
		return profile;
	}

	/** Sends the request with the note from the profile's add-friend button. */
	private static ApplyFriendActivity apply(final ProfileActivity profile, String note) {
		// The button answers once the friend status has arrived.
		TestServer.waitFor(() -> {
			// The click is repeated inside the wait because clicks made before the status arrives
			// start nothing. The loop ends at the first click that queues an activity.
			profile.findViewById(R.id.bottom_add_friends).performClick();
			return shadowOf(profile).peekNextStartedActivity() != null;
		});
		ApplyFriendActivity apply = next(profile, ApplyFriendActivity.class);
		EditText verify = (EditText) apply.findViewById(R.id.apply_friend_verify);
		// The note field opens prefilled with a self-introduction template built around the user's
		// name, and the caller's note overwrites it.
		assertTrue(verify.getText().toString().matches("我是.+，想加你为好友"));
		verify.setText(note);
		titleRight(apply);
		return apply;
	}

	@Test
	public void friendRequestAndChat() {
		final Users.User me = user("张三");
		final Users.User other = user("李四");
		Activity main = start(me);
		final ProfileActivity profile = open(main, other, null);

		final ApplyFriendActivity apply = apply(profile, "我是张三，做金融的");
		// Only a successful send finishes the editor, so isFinishing marks that the server has
		// accepted the request.
		TestServer.waitFor(apply::isFinishing);
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("我是张三，做金融的", server.friends.waiting(me.id, other.id).message);

		// 再发一次：提示已申请，页面不关
		final ApplyFriendActivity again = apply(profile, "再问一次");
		// The duplicate is caught only after the server answers, so the toast is awaited. The
		// editor stays open and the server still holds a single request.
		TestServer.waitFor(() -> "已经申请过了，请等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals(1, server.friends.requestsOf(me.id).size());

		// 发消息：聊天页，对方的名字留给聊天用
		profile.findViewById(R.id.bottom_send_msg).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(other.id, chat.getStringExtra("userId"));
		// The chat helper's contact cache must hold the other user's nick under their id for the
		// chat screen to show it.
		assertEquals("李四", EaseChatManager.getInstance().getContact(other.id).getNick());

		// 已是好友：按钮变灰，点了不再申请
		Users.User friend = user("王五");
		server.friends.befriend(me.id, friend.id);
		final ProfileActivity friendProfile = open(main, friend, null);
		// The friendship is made directly on the server, so the profile learns of it only from its
		// own load. That is why the label is awaited.
		TestServer.waitFor(() -> "已是好友".equals(text(friendProfile, R.id.bottom_add_friends)));
		friendProfile.findViewById(R.id.bottom_add_friends).performClick();
		// Once the two are friends, the button starts no activity at all.
		assertNull(shadowOf(friendProfile).getNextStartedActivity());

		// 不是从圈子里打开的：关系页只提示
		profile.findViewById(R.id.profile_relation_text).performClick();
		// This profile was opened with a null group id, so the tap gives the toast and starts
		// nothing.
		assertEquals("只能查看圈友之间的关系", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void relationshipPage() throws Exception {
		Users.User me = user("张三");
		Users.User other = user("李四");
		Users.User third = user("王五");
		list(other, 15, "复旦大学");
		list(third, 15, "复旦大学");
		Groups.Group group = server.groups.create(me.id);
		group.name = "金融圈";
		server.groups.join(group, other.id);
		server.groups.join(group, third.id);
		Activity main = start(me);
		ProfileActivity profile = open(main, other, group.id);

		profile.findViewById(R.id.profile_relation_text).performClick();
		RelationshipActivity relationship = next(profile, RelationshipActivity.class);
		// The container holds the web view as its first child and the progress view as its second.
		WebView web = (WebView) ((ViewGroup) relationship.findViewById(R.id.web_linearlayout)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.url() + "v0/web/framework/?agenttype=android#/groupmatchrankinglist/" + other.id + "/"
				+ group.id, url);

		// 页面调用原生：加载完隐藏进度圈；点一个人打开他的主页（带着圈子）
		JsCallAndroid bridge = (JsCallAndroid) shadowOf(web).getJavascriptInterface("Android");
		View progress = ((ViewGroup) relationship.findViewById(R.id.web_linearlayout)).getChildAt(1);
		// These calls come in as the page's JavaScript would send them, as JSON commands.
		// page_loaded hides the progress view, and open_profile starts a profile carrying the
		// current group id.
		bridge.webview_call_native("{\"command\":\"page_loaded\"}");
		bridge.webview_call_native("{\"command\":\"open_profile\",\"userid\":\"" + third.id + "\"}");
		// The hide may run later on the main thread, so it is awaited before the started intent is
		// read.
		TestServer.waitFor(() -> progress.getVisibility() == View.GONE);
		Intent opened = shadowOf(relationship).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(third.id, opened.getStringExtra("userid"));
		assertEquals(group.id, opened.getStringExtra("groupId"));
	}
}
