/*
 * Exercises the group settings screen and the screens its grid rows start, against the TestServer
 * stub. settings builds the screen for a group, and row taps a grid position and returns the
 * intent it started. confirm checks and accepts the latest confirm dialog, and part finds a
 * contact row's child view by its content description. For members and the leader alike, positions
 * 0 to 2 start member search, the contacts list and the group card. Position 4 leaves the group
 * for a member but opens member management for the leader, who also gets position 5 to dissolve
 * the group.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.DeleteGroupFriendsActivity;
import com.rennovex.matchup.activity.GroupCardActivity;
import com.rennovex.matchup.activity.GroupContactsActivity;
import com.rennovex.matchup.activity.GroupCreateActivity;
import com.rennovex.matchup.activity.GroupSearchListActivity;
import com.rennovex.matchup.activity.GroupSettingsActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.group.GroupMainActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.Users;

/** Job 6: the group settings: search members, contacts, the card and its editing, removing members, leaving, dissolving. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;

	@Before
	public void setUp() {
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	private GroupSettingsActivity settings(Groups.Group group) {
		return Robolectric.buildActivity(GroupSettingsActivity.class,
				GroupSettingsActivity.newIntent(app, group.leaderId, group.id, group.name, group.avatar)).setup().get();
	}

	/** Taps a settings row and returns the screen it starts (null when it starts none). */
	private static Intent row(GroupSettingsActivity settings, int position) {
		GridView grid = (GridView) settings.findViewById(R.id.reside_gridview);
		// Position is a grid index, so the same index can mean different actions depending on
		// whether the viewer is a member or the leader.
		shadowOf(grid).performItemClick(position);
		// Null when the row only opened a dialog, as leaving and dissolving do; a non-null intent
		// is removed from the queue.
		return shadowOf(settings).getNextStartedActivity();
	}

	private static void confirm(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks the message before pressing OK, so a dialog from an earlier step would fail here
		// instead of being accepted.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());
		dialog.findViewById(R.id.confirm_dialog_ok).performClick();
	}

	/** The view of a contact row's part described as description. */
	private static View part(View row, String description) {
		ArrayList<View> found = new ArrayList<View>();
		row.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// Takes the first matching view and throws if the row has none with that description.
		return found.get(0);
	}

	@Test
	public void searchMembersAndContacts() {
		Users.User leader = Fixtures.user("老李");
		Users.User me = Fixtures.login(app, Fixtures.user("小王"));
		Users.User zhang = Fixtures.user("张伟");
		Users.User amei = Fixtures.user("阿美");
		Fixtures.info(amei, 2, "腾讯", "", "");
		// The search below finds this member by one of these info values rather than by name.
		Fixtures.info(amei, 10, "amei@example.com", "", "");
		Groups.Group group = Fixtures.group(leader, "通讯圈", "0", me, zhang, amei);
		// A member sees only five rows, because the grid omits member management and dissolving.
		GroupSettingsActivity settings = settings(group);
		// 成员只有五项：没有管理成员和解散
		assertEquals(5, ((GridView) settings.findViewById(R.id.reside_gridview)).getAdapter().getCount());

		// 搜索成员
		GroupSearchListActivity search = Robolectric.buildActivity(GroupSearchListActivity.class, row(settings, 0)).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.group_list_search_edit);
		ListView found = (ListView) search.findViewById(R.id.group_list);
		edit.setText("腾讯");
		// The search action is repeated on every check, so the query is retried until exactly one
		// member matches.
		TestServer.waitFor(() -> {
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			return found.getAdapter().getCount() == 1;
		});
		shadowOf(found).performItemClick(0);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		// The profile is opened for the member found by the info value.
		assertEquals(amei.id, profile.getStringExtra("userid"));

		// 圈友通讯录：按首字母排序，不含圈主；打电话、发邮件、复制
		GroupContactsActivity contacts = Robolectric.buildActivity(GroupContactsActivity.class, row(settings, 1)).setup().get();
		ListView list = ((com.easemob.easeui.widget.EaseContactList) contacts.findViewById(R.id.contact_list)).getListView();
		// Three rows: me and the two other members, without the leader.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("阿美", ((com.easemob.easeui.domain.EaseUser) list.getAdapter().getItem(0)).getNick());
		// Positions 0 and 2 fix the sort order, with the logged-in member between them.
		assertEquals("张伟", ((com.easemob.easeui.domain.EaseUser) list.getAdapter().getItem(2)).getNick());
		part(first, "呼叫").performClick();
		// The call tap opens a dialog whose operate button starts the actual call intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.operate).performClick();
		Intent call = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent's data is tel: followed by the member's phone.
		assertEquals("tel:" + amei.phone, call.getDataString());
		part(first, "发送邮件").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.operate).performClick();
		assertEquals("mailto:amei@example.com", shadowOf(contacts).getNextStartedActivity().getDataString());
		// The copy button comes from the latest dialog, the one the mail tap opened, so the email
		// address is what lands on the clipboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
		assertEquals("amei@example.com", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		((EditText) contacts.findViewById(R.id.query)).setText("张");
		// The filter acts at once on the typed text, with no server wait.
		assertEquals(1, list.getAdapter().getCount());

		// 成员看圈子名片没有编辑入口
		GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, row(settings, 2)).setup().get();
		// A member sees the card without the edit button.
		assertEquals(View.GONE, card.findViewById(R.id.ctb_right_layout).getVisibility());
	}

	@Test
	public void leaderEditsTheCardAndRemovesAMember() {
		Users.User me = Fixtures.login(app, Fixtures.user("老李"));
		Users.User gone = Fixtures.user("阿强");
		Users.User stays = Fixtures.user("阿美");
		// The group is made with join type 1 so that the edit below can be seen changing it.
		Groups.Group group = Fixtures.group(me, "旧名字", "1", gone, stays);
		GroupMainActivity home = Robolectric.buildActivity(GroupMainActivity.class,
				GroupMainActivity.createIntent(app, group.id, me.id, group.name, group.avatar)).setup().get();
		home.findViewById(R.id.map_group_settings).performClick();
		GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		// 圈子名片：圈主修改名称和加入方式
		GroupCardActivity card = Robolectric.buildActivity(GroupCardActivity.class, row(settings, 2)).setup().get();
		TestServer.waitFor(() -> "旧名字".equals(((TextView) card.findViewById(R.id.card_group_name_text)).getText().toString())
				&& "3人".equals(((TextView) card.findViewById(R.id.card_member_num_text)).getText().toString()));
		card.findViewById(R.id.ctb_right_layout).performClick();
		// The card's edit button starts the create screen, which arrives prefilled with the
		// group's data.
		GroupCreateActivity edit = Robolectric.buildActivity(GroupCreateActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
		// Lets the prefill from the group's data reach the name field before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		EditText name = (EditText) edit.findViewById(R.id.create_group_name);
		assertEquals("旧名字", name.getText().toString());
		name.setText("新名字");
		// The first right-button tap moves to the next step, where the prefilled introduction and
		// the join-type radios appear.
		edit.findViewById(R.id.ctb_right_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("旧名字的介绍", ((EditText) edit.findViewById(R.id.create_in_edittext)).getText().toString());
		// Selecting the first radio is stored as join type 0, replacing the type 1 the group was
		// made with.
		edit.findViewById(R.id.create_in_radiobtn_1).performClick();
		edit.findViewById(R.id.ctb_right_layout).performClick();
		TestServer.waitFor(() -> edit.isFinishing());
		assertEquals("新名字", group.name);
		assertEquals("0", group.enterType);
		assertEquals("新名字", ((TextView) home.findViewById(R.id.group_details_title)).getText().toString());

		// 管理成员：勾选后删除
		DeleteGroupFriendsActivity delete = Robolectric.buildActivity(DeleteGroupFriendsActivity.class, row(settings, 4)).setup().get();
		ListView list = (ListView) delete.findViewById(R.id.delete_group_friends_listview);
		// Two rows, the members, without the leader; the removed member is at position 0.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("阿强", ((TextView) first.findViewById(R.id.name_text)).getText().toString());
		first.findViewById(R.id.delete_checkbox).performClick();
		delete.findViewById(R.id.ctb_right_layout).performClick();
		// One row remains after the checked member is removed on the server.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(group.members.containsKey(gone.id));
		assertTrue(group.members.containsKey(stays.id));

		// 被移出的成员再进圈子地图：提示后关闭圈子主页
		Fixtures.login(app, gone);
		// The removed member's info is set before the home is opened; the wait below only starts
		// once the map tab is tapped.
		Fixtures.info(gone, 6, "陆家嘴", "31.25", "121.49");
		GroupMainActivity goneHome = Robolectric.buildActivity(GroupMainActivity.class,
				GroupMainActivity.createIntent(app, group.id, me.id, group.name, group.avatar)).setup().get();
		goneHome.findViewById(R.id.group_tab_map).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message) != null);
		confirm("此圈已被圈主解散！");
		// Accepting the dialog closes the removed member's group home.
		assertTrue(goneHome.isFinishing());
	}

	@Test
	public void aMemberLeavesAndTheLeaderDissolves() {
		Users.User leader = Fixtures.user("老李");
		Users.User me = Fixtures.login(app, Fixtures.user("小王"));
		Groups.Group group = Fixtures.group(leader, "要散的圈", "0", me);
		Groups.Group other = Fixtures.group(leader, "留下的圈", "0", me);

		// 成员退出圈子，回到主界面，圈子不在列表里
		GroupSettingsActivity settings = settings(group);
		// Leaving starts no activity, only a confirm dialog naming the group.
		assertEquals(null, row(settings, 4));
		confirm("是否退出“要散的圈”圈");
		TestServer.waitFor(() -> !group.members.containsKey(me.id));
		// A one-element array lets the lambda store the intent, since a lambda can only capture an
		// effectively final local.
		Intent[] back = new Intent[1];
		// Polls until the settings screen, after leaving, starts the main screen.
		TestServer.waitFor(() -> (back[0] = shadowOf(settings).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), back[0].getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back[0]).setup().get();
		main.findViewById(R.id.main_tab_group).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mine = (ListView) main.findViewById(R.id.group_listview);
		// Only the second group remains in my list.
		TestServer.waitFor(() -> mine.getAdapter().getCount() == 1);
		assertEquals("留下的圈", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.item_group_name)).getText().toString());

		// 圈主解散圈子
		Fixtures.login(app, leader);
		GroupSettingsActivity leaderSettings = settings(other);
		// The leader's grid has six rows, the member's five plus member management and dissolving.
		assertEquals(6, ((GridView) leaderSettings.findViewById(R.id.reside_gridview)).getAdapter().getCount());
		// The returned intent is ignored, since dissolving first asks for confirmation.
		row(leaderSettings, 5);
		confirm("是否解散“留下的圈”圈");
		// Dissolving removes the group from the stub, so byId returns null.
		TestServer.waitFor(() -> TestServer.get().groups.byId(other.id) == null);
		TestServer.waitFor(() -> app.getString(R.string.group_setting_dissolution_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MainActivity.class.getName(), shadowOf(leaderSettings).getNextStartedActivity().getComponent().getClassName());
	}
}
