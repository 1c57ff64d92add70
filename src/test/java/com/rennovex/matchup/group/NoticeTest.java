/*
 * Verifies group notices through Robolectric and the TestServer stub. A member who opens the group
 * home sees the notice popup only once per notice, reads the notice on the screen reached from the
 * settings grid, and then sees the popup again after the leader publishes a new notice. openHome
 * records how many dialogs were shown before building the home and hands that count to popup, so
 * only dialogs from the current visit are inspected. Users are switched with Fixtures.login, and
 * the notice fields are set directly on the stub's group object.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.GroupNewNoticeActivity;
import com.rennovex.matchup.activity.GroupNoticeActivity;
import com.rennovex.matchup.activity.GroupSettingsActivity;
import com.rennovex.matchup.activity.group.GroupMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.Users;

/** Job 5: members read the notice (shown once per date on the group home); the leader writes a new one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private Application app;

	@Before
	public void setUp() {
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens (then closes) the group home and returns the notice it pops up, or null when none shows. */
	private String openHome(Groups.Group group) {
		// Counted before the home is built, so popups from earlier visits or tests are excluded.
		int shown = ShadowDialog.getShownDialogs().size();
		Intent intent = GroupMainActivity.createIntent(app, group.id, group.leaderId, group.name, group.avatar);
		ActivityController<GroupMainActivity> home = Robolectric.buildActivity(GroupMainActivity.class, intent).setup();
		try {
			return popup(shown);
		} finally {
			// Runs whether popup returns or throws, so each visit ends with its home destroyed
			// before the next one is built.
			home.pause().stop().destroy();
		}
	}

	private static String popup(int shown) {
		// Up to 50 rounds of idling, waiting and a 20 ms sleep, about one second of sleep in all,
		// before deciding that no notice appears.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Only dialogs shown since the count are scanned. Dialogs without the notice content
			// view, such as other popups, are skipped.
			for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
				TextView content = (TextView) dialog.findViewById(R.id.group_notice_content_text);
				if (content != null) {
					// Returns the content and the publisher-and-date line joined by a bar, which
					// is the form the assertions compare.
					return content.getText() + "|" + ((TextView) dialog.findViewById(R.id.group_notice_master_date)).getText();
				}
			}
			TestServer.waitFor(() -> true);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrows unchecked so the helper needs no throws clause.
				throw new IllegalStateException(e);
			}
		}
		// Null means no notice dialog appeared within the rounds.
		return null;
	}

	/** The notice screen from the group settings' fourth row. */
	private ActivityController<GroupNoticeActivity> noticeScreen(Groups.Group group) {
		GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class,
				GroupSettingsActivity.newIntent(app, group.leaderId, group.id, group.name, group.avatar)).setup().get();
		// Position 3 is the fourth row of the settings grid, which starts the notice screen.
		shadowOf((GridView) settings.findViewById(R.id.reside_gridview)).performItemClick(3);
		return Robolectric.buildActivity(GroupNoticeActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
	}

	@Test
	public void membersReadTheNoticeAndTheLeaderWritesANewOne() {
		Users.User leader = Fixtures.user("老李");
		Users.User member = Fixtures.login(app, Fixtures.user("小周"));
		Groups.Group group = Fixtures.group(leader, "公告圈", "0", member);
		group.notice = "周五聚餐";
		group.noticeDate = "2026-01-05 10:00:00";
		// The notice is set straight on the stub's group. The popup is expected to show the
		// publisher's name and only the date part of noticeDate, without the time.
		group.noticePublisherId = leader.id;

		// 成员进圈子主页弹出公告，同一条公告只弹一次
		assertEquals("周五聚餐|老李   2026-01-05", openHome(group));
		// The same notice on a second visit shows no popup.
		assertEquals(null, openHome(group));
		GroupNoticeActivity read = noticeScreen(group).get();
		TestServer.waitFor(() -> read.findViewById(R.id.notice_content_linearlayout).getVisibility() == View.VISIBLE);
		assertEquals("周五聚餐", ((TextView) read.findViewById(R.id.group_notice_content_text)).getText().toString());
		// A member gets no title-bar button for writing a notice.
		assertEquals(View.GONE, read.findViewById(R.id.ctb_right_layout).getVisibility());

		// 圈主写新公告
		Fixtures.login(app, leader);
		ActivityController<GroupNoticeActivity> controller = noticeScreen(group);
		GroupNoticeActivity notice = controller.get();
		// Waits for the current notice to load before the leader taps the write button.
		TestServer.waitFor(() -> "周五聚餐".equals(((TextView) notice.findViewById(R.id.group_notice_content_text)).getText().toString()));
		notice.findViewById(R.id.ctb_right_layout).performClick();
		Intent edit = shadowOf(notice).getNextStartedActivity();
		assertEquals(GroupNewNoticeActivity.class.getName(), edit.getComponent().getClassName());
		GroupNewNoticeActivity write = Robolectric.buildActivity(GroupNewNoticeActivity.class, edit).setup().get();
		write.findViewById(R.id.ctb_right_layout).performClick();
		// Saving with empty content is refused with a toast and the screen stays open.
		assertEquals("公告不能为空哦！", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.notice_new_content_edit)).setText("周六改为户外活动");
		write.findViewById(R.id.ctb_right_layout).performClick();
		TestServer.waitFor(() -> write.isFinishing());
		assertEquals("周六改为户外活动", group.notice);
		// Publishing replaces the stored date, which is what lets the member's popup appear again.
		assertNotEquals("2026-01-05 10:00:00", group.noticeDate);
		// The notice screen reloads on resume and shows the new content.
		controller.pause().resume();
		TestServer.waitFor(() -> "周六改为户外活动".equals(((TextView) notice.findViewById(R.id.group_notice_content_text)).getText().toString()));

		// 成员再进主页，新公告弹出
		Fixtures.login(app, member);
		// The new date makes the popup show again, now with a relative time text instead of a
		// date.
		assertEquals("周六改为户外活动|老李   刚刚", openHome(group));
	}
}
