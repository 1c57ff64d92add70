/*
 * Tests the main screen's "me" tab. openMeTab logs a user in, clears the cached user info, builds
 * MainActivity and waits until that info is fetched again and the grid shows five cells. The grid,
 * cell and redDot helpers then read that grid, and VisitorsTest reuses them. Profile fields are
 * seeded on the stub server with save before the screen opens. Unread counts travel as sticky
 * EventBus events, so setUp clears them before each test.
 */
package com.rennovex.matchup.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeMyInfoActivity;
import com.rennovex.matchup.activity.FeedBackActivity;
import com.rennovex.matchup.activity.InviteFriendsActivity;
import com.rennovex.matchup.activity.MyFriendsActivity;
import com.rennovex.matchup.activity.SettingsActivity;
import com.rennovex.matchup.activity.VisitorsActivity;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.util.PreferenceStore;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** The main screen's "me" tab: header, grid, avatar change, and the unread counts behind the badges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class MeTabTest {
	private Application app;
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		// Sticky events stay on the default bus between tests, so a count left from an earlier
		// test would otherwise satisfy the waits on getStickyEvent.
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * The account number is "135" plus 10000000 + nextInt(89999999), a value in
	 * 10000000..99999998. For example, 10000000 + 42 gives 13510000042, an 11-digit number, so
	 * each call very likely creates a distinct account with the fixed password.
	 */
	static Users.User newUser(String name) {
		return TestServer.newUser("135" + (10000000 + new Random().nextInt(89999999)), "pw123", name);
	}

	/**
	 * Writes one info item straight to the stub server without going through the app. typeId picks
	 * the field, and valueStr and valueStr2 carry its values; a null value is stored by Gson as a
	 * JSON null.
	 */
	static void save(Users.User user, int typeId, String value, String value2) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", typeId);
		item.addProperty("valueStr", value);
		item.addProperty("valueStr2", value2);
		TestServer.get().users.saveInfo(user, item);
	}

	/** Logged in as user, the main screen with its "me" tab open once my archive has arrived. */
	static ActivityController<MainActivity> openMeTab(Application app, Users.User user) {
		TestServer.loginAs(app, user);
		// Clearing the cache means the wait below only passes once MainActivity has loaded the
		// info again from the server, not on a leftover copy.
		PreferenceStore.saveUserInfo(app, null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = controller.get();
		TestServer.waitFor(() -> PreferenceStore.loadUserInfo(app) != null);
		main.findViewById(R.id.main_tab_me).performClick();
		// The tab counts as ready only when the grid exists and holds all five entries the first
		// test walks through.
		TestServer.waitFor(() -> grid(main) != null && grid(main).getChildCount() == 5);
		return controller;
	}

	static RecyclerView grid(Activity main) {
		return (RecyclerView) main.findViewById(R.id.me_grid);
	}

	/**
	 * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
	 * callers need the grid measured and laid out first, as redDot does.
	 */
	static View cell(Activity main, int position) {
		return grid(main).findViewHolderForAdapterPosition(position).itemView;
	}

	static boolean redDot(Activity main) {
		// Measures the grid at an exact 720 px width with unbounded height and lays it out at that
		// size, so the holder at position 2 exists before its red dot is read. Position 2 is the
		// cell the first test maps to VisitorsActivity.
		grid(main).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		grid(main).layout(0, 0, 720, grid(main).getMeasuredHeight());
		return cell(main, 2).findViewById(R.id.red_dot_img).getVisibility() == View.VISIBLE;
	}

	@Test
	public void meTabShowsMyInfoAndOpensEachEntry() {
		Users.User me = newUser("王小明");
		// The header expects the type 3 value and the second value of type 4 joined by " | ". The
		// type 12 value becomes the avatar URL of the chat profile.
		save(me, 3, "产品经理", null);
		save(me, 4, "互联网", "电子商务");
		save(me, 12, "avatars-" + me.id + "-1", null);
		MainActivity main = openMeTab(app, me).get();

		assertEquals("王小明", ((TextView) main.findViewById(R.id.me_user_realname)).getText().toString());
		assertEquals("产品经理 | 电子商务", ((TextView) main.findViewById(R.id.me_user_position_domain)).getText().toString());
		// the chat profile, whose avatar the header loads, got my nick and avatar
		assertEquals("王小明", EaseChatManager.getInstance().getCurrentUser().getNick());
		assertEquals("avatars-" + me.id + "-1", EaseChatManager.getInstance().getCurrentUser().getAvatarUrl());

		String[] labels = { "编辑资料", "邀请好友", "访客", "意见反馈", "设置" };
		Class<?>[] screens = { ChangeMyInfoActivity.class, InviteFriendsActivity.class, VisitorsActivity.class,
				FeedBackActivity.class, SettingsActivity.class };
		// After each click, exactly one activity must have started: the first
		// getNextStartedActivity matches the expected screen, and the second returning null shows
		// no extra start was queued.
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((TextView) cell(main, i).findViewById(R.id.me_text)).getText().toString());
			cell(main, i).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void pickedAvatarIsCompressedUploadedSavedAndShown() throws Exception {
		Users.User me = newUser("李雷");
		// Writes a 1200x900 JPEG of random 24-pixel squares into the public pictures directory.
		// Random(7) makes it the same on every run, and the noise at quality 100 keeps the file
		// above 100 KiB, so the upload path has to shrink it.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		File photo = new File(pictures, "me-" + me.id + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Random random = new Random(7);
		for (int x = 0; x < 1200; x += 24) {
			for (int y = 0; y < 900; y += 24) {
				paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
				canvas.drawRect(x, y, x + 24, y + 24, paint);
			}
		}
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		assertTrue(photo.length() > 100 * 1024);

		MainActivity main = openMeTab(app, me).get();
		// Clicking the avatar starts the media picker. The test builds that picker from the same
		// intent, picks the first list row and passes the picker's result back to main with
		// receiveResult.
		main.findViewById(R.id.me_avatar).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// The upload completes after the click returns, so the success toast is waited for.
		TestServer.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The type 12 value now holds the key of the uploaded file, which the stub server serves
		// back by that key.
		String key = me.text(12);
		assertTrue(key, key.startsWith("avatars-"));
		byte[] stored = server.accounts.file(key);
		assertNotNull(stored);
		// The stored file must be at most 100 KiB and begin with 0xFF 0xD8, the JPEG
		// start-of-image marker.
		assertTrue(stored.length <= 100 * 1024);
		assertEquals((byte) 0xFF, stored[0]);
		assertEquals((byte) 0xD8, stored[1]);
		TestServer.waitFor(() -> key.equals(EaseChatManager.getInstance().getCurrentUser().getAvatarUrl()));
		// the picked image is what the header shows
		TestServer.waitFor(() -> ((ImageView) main.findViewById(R.id.me_avatar)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void unreadCountsComeFromTheStoresToTheBadges() {
		// Seeds visits from a and b to me plus one from me to a. It also seeds friend requests: a
		// to me as created, b to me with status set to 2, and me to b.
		Users.User me = newUser("韩梅梅");
		Users.User a = newUser("访客甲");
		Users.User b = newUser("访客乙");
		server.visits.record(a.id, me.id);
		server.visits.record(b.id, me.id);
		server.visits.record(me.id, a.id);
		server.friends.request(a.id, me.id, "你好");
		server.friends.request(b.id, me.id, "你好").status = 2;
		server.friends.request(me.id, b.id, "你好");

		MainActivity main = openMeTab(app, me).get();
		TestServer.waitFor(() -> EventBus.getDefault().getStickyEvent(Events.UnreadFriendNumber.class) != null);
		assertEquals(2, EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class).getUnread_visit_records());
		assertEquals(1, EventBus.getDefault().getStickyEvent(Events.UnreadFriendNumber.class).getFriendreqs());
		// A nonzero visitor count puts the red dot on the visitors cell.
		assertTrue(redDot(main));

		// the friends screen registers after the count was posted and still shows it
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		TextView unread = (TextView) friends.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, unread.getVisibility());
		// The friends screen reads the sticky UnreadFriendNumber posted earlier, so its badge
		// shows 1 without a new fetch.
		assertEquals("1", unread.getText().toString());

		// nothing unread: no dot
		Users.User other = newUser("路人");
		// Clearing sticky events before opening the second main screen keeps the first user's
		// counts from satisfying the wait below.
		EventBus.getDefault().removeAllStickyEvents();
		MainActivity second = openMeTab(app, other).get();
		TestServer.waitFor(() -> EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class) != null);
		assertEquals(0, EventBus.getDefault().getStickyEvent(Events.UnreadVisitorNumber.class).getUnread_visit_records());
		// A visitor count of 0 leaves the dot hidden.
		assertTrue(!redDot(second));
	}
}
