/*
 * Drives the whole group search and join flow through Robolectric against the shared TestServer
 * stub. A logged-in user opens search from the main screen's groups tab and opens the result
 * cards. The user then joins three groups: one freely, one by an application the leader approves
 * through a consent message, and one by password. For each join, card clicks a search result and
 * waits for the card activity to load from the server, and then answer fills and confirms the
 * dialog that the join button opened. The test sets the search and results fields before it first
 * calls card.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.GroupCardActivity;
import com.rennovex.matchup.activity.SearchGroupActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Groups;
import stubserver.Messages;
import stubserver.Users;

/** Job 3: search groups by name, open a card, join freely, by application or by password. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {
	private Application app;
	private Users.User me;
	private Users.User leader;
	/**
	 * Set inside the test once the search screen exists; card reads both, so it cannot be called
	 * before that point.
	 */
	private SearchGroupActivity search;
	private ListView results;

	@Before
	public void setUp() {
		// The returned server is discarded; the call is made so the stub is in place before any
		// activity is built.
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the card of search result position and waits for its profile. */
	private GroupCardActivity card(int position, String name) {
		shadowOf(results).performItemClick(position);
		// getNextStartedActivity removes the intent it returns, so each card call sees only the
		// activity started by its own click.
		Intent intent = shadowOf(search).getNextStartedActivity();
		// getIntExtra falls back to 0, so a card opened without the type extra fails here rather
		// than later.
		assertEquals(2, intent.getIntExtra("type", 0));
		GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, intent).setup().get();
		// Both texts are filled from the server's answer, so waiting on both makes sure the card
		// is fully loaded before its join button is pressed.
		TestServer.waitFor(() -> name.equals(((TextView) card.findViewById(R.id.card_group_name_text)).getText().toString())
				&& "老李".equals(((TextView) card.findViewById(R.id.name_text)).getText().toString()));
		return card;
	}

	private static void answer(int editId, String text, int okId) {
		// Takes the most recent dialog, so answer must run right after the click that opened the
		// join dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(editId)).setText(text);
		dialog.findViewById(okId).performClick();
	}

	@Test
	public void searchAndJoinByEachMethod() {
		leader = Fixtures.user("老李");
		me = Fixtures.login(app, Fixtures.user("小刘"));
		// Every group name contains my id, which keeps the search below from matching groups made
		// for other users.
		String tag = "书友" + me.id;
		Groups.Group free = Fixtures.group(leader, tag + "自由", "0");
		Groups.Group apply = Fixtures.group(leader, tag + "申请", "1");
		Groups.Group password = Fixtures.group(leader, tag + "口令", "2");
		// This fourth group already lists me as a member, so its result row is the one expected to
		// carry the joined mark.
		Fixtures.group(leader, tag + "老友", "0", me);

		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		main.findViewById(R.id.main_tab_group).performClick();
		// Runs the work the tab switch posted to the main looper before the search button is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.group_title_search).performClick();
		search = Robolectric.buildActivity(SearchGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		results = (ListView) search.findViewById(R.id.search_group_list);

		// 至少3个字才搜索
		EditText edit = (EditText) search.findViewById(R.id.search_edit_group);
		// A two-character query, too short for a search.
		edit.setText("书友");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(app.getString(R.string.search_group_notice), ShadowToast.getTextOfLatestToast());
		// No editor action follows, so the wait below relies on the text change itself starting
		// the search.
		edit.setText(tag);
		TestServer.waitFor(() -> results.getAdapter().getCount() == 4);
		assertEquals(View.VISIBLE, results.getAdapter().getView(3, null, results).findViewById(R.id.item_group_joined).getVisibility());
		assertEquals(View.GONE, results.getAdapter().getView(0, null, results).findViewById(R.id.item_group_joined).getVisibility());

		// 自由加入
		GroupCardActivity card = card(0, tag + "自由");
		// The free group needs no dialog: the click joins at once and closes the card.
		card.findViewById(R.id.card_apply_btn).performClick();
		TestServer.waitFor(() -> card.isFinishing());
		assertEquals(app.getString(R.string.group_joined_success), ShadowToast.getTextOfLatestToast());
		assertTrue(free.members.containsKey(me.id));
		// The search screen stays open, so the same result list serves the next two cards.
		assertFalse(search.isFinishing());

		// 申请加入：圈主在配对助手里收到同意请求
		GroupCardActivity applyCard = card(1, tag + "申请");
		// For the application group, the button opens a dialog for a reason text instead of
		// joining.
		applyCard.findViewById(R.id.card_apply_btn).performClick();
		answer(R.id.join_group_apply_edit, "我也爱读书", R.id.join_group_apply_ok);
		TestServer.waitFor(() -> app.getString(R.string.group_applied_success).equals(ShadowToast.getTextOfLatestToast()));
		// The button is disabled after applying, and membership waits on the leader's consent.
		assertFalse(applyCard.findViewById(R.id.card_apply_btn).isEnabled());
		assertFalse(apply.members.containsKey(me.id));
		List<Messages.Message> inbox = TestServer.get().messages.of(leader.id);
		// Takes the newest message in the leader's inbox, which assumes nothing else was sent to
		// the leader after the application.
		Messages.Message request = inbox.get(inbox.size() - 1);
		assertEquals(Messages.TYPE_CONSENT, request.msgType);
		assertTrue(request.content.contains("小刘") && request.content.contains("我也爱读书"));
		// Runs the consent message's agree action as the leader would, and membership is then
		// checked on the stub's group.
		request.onAgree.run();
		assertTrue(apply.members.containsKey(me.id));

		// 口令加入：错误口令提示，正确口令加入
		GroupCardActivity passwordCard = card(2, tag + "口令");
		passwordCard.findViewById(R.id.card_apply_btn).performClick();
		answer(R.id.join_group_psd_edit, "1357", R.id.join_group_psd_ok);
		// A wrong password only shows a toast and leaves me out of the group.
		TestServer.waitFor(() -> app.getString(R.string.group_join_psd_wrong).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(password.members.containsKey(me.id));
		// The button is pressed again to open a fresh password dialog for the second attempt.
		passwordCard.findViewById(R.id.card_apply_btn).performClick();
		answer(R.id.join_group_psd_edit, "2468", R.id.join_group_psd_ok);
		// The card finishing and the membership check below show that this password matched.
		TestServer.waitFor(() -> passwordCard.isFinishing());
		assertTrue(password.members.containsKey(me.id));

		// 回到主界面，我的圈子里有新加入的圈子
		search.findViewById(R.id.search_group_cancel).performClick();
		assertTrue(search.isFinishing());
		mainController.pause().resume();
		ListView mine = (ListView) main.findViewById(R.id.group_listview);
		TestServer.waitFor(() -> mine.getAdapter().getCount() == 4);
	}
}
