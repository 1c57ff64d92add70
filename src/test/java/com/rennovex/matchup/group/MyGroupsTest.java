/*
 * Checks the main screen's groups tab against the TestServer stub. The tab lists only the groups
 * the logged-in user leads or belongs to, marks the ones they lead, and opens a group's home with
 * its id, leader id and name. It shows a first-visit guide once and reloads after a join when the
 * application is flagged as in the foreground.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.group.GroupMainActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobile.framework.utils.bitmap.PreferenceUtils;
import stubserver.Groups;
import stubserver.Users;

/** Job 2: the groups tab of the main screen lists my groups, marks those I lead, opens one. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {
	private Application app;

	@Before
	public void setUp() {
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void groupsTabListsMyGroupsAndOpensOne() {
		Users.User me = Fixtures.login(app, Fixtures.user("小王"));
		Users.User other = Fixtures.user("老李");
		Fixtures.group(me, "读书会", "0");
		Groups.Group joined = Fixtures.group(other, "跑步团", "0", me);
		Fixtures.group(other, "别人的圈", "0");
		// A groupFirst value of 1 makes the tab show its guide; once shown, the value is expected
		// to be -1 so it never shows again.
		PreferenceUtils.putInt2(app, "groupFirst", 1);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.main_tab_group).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) main.findViewById(R.id.group_listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);

		// 首次进入显示引导，之后不再显示
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(-1, PreferenceUtils.getInt2(app, "groupFirst", 1));
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("读书会", ((TextView) first.findViewById(R.id.item_group_name)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_group_myc).getVisibility());
		// The count is 2 for the joined group: its leader plus me.
		assertEquals("2人", ((TextView) second.findViewById(R.id.item_group_member)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.item_group_myc).getVisibility());

		// Position 1 is the joined group, so the intent must carry the other user as leader.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GroupMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(joined.id, intent.getStringExtra("groupId"));
		assertEquals(other.id, intent.getStringExtra("group_leaderid"));
		assertEquals("跑步团", intent.getStringExtra("group_name"));

		// 加入圈子后（标记 inForeground）回到主界面时刷新列表
		TestServer.get().groups.join(Fixtures.group(other, "摄影圈", "0"), me.id);
		((MyApplication) app).setInForeground(true);
		// The stub was changed directly, so the list can only show the new group after a reload.
		// Marking the application as in foreground before pause and resume is what makes the tab
		// refresh, and the flag is expected to be cleared afterwards.
		controller.pause().resume();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		assertFalse(((MyApplication) app).isInForeground());
	}
}
