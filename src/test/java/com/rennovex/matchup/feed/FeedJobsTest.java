/*
 * Drives the group feed screens through Robolectric against a stub HTTP server. Each test seeds
 * posts, praises and replies straight into the server's feed store, opens the screens with real
 * intents, taps their views, then checks both the rendered rows and the server's records. setUp
 * creates two users with time-derived phone numbers, makes one of them leader of a fresh group,
 * adds the other and logs the app in as that member, so every test starts from a two-member group.
 * Screens load asynchronously, so assertions on loaded data sit behind waitFor polls, and a child
 * screen reports back only when a test hands its result to the parent with receiveResult.
 */
package com.rennovex.matchup.feed;

import static com.rennovex.matchup.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.DynamicDetailsActivity;
import com.rennovex.matchup.activity.GroupNewDynamicActivity;
import com.rennovex.matchup.activity.ImageBrowserActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.group.GroupDynamicFragment;
import com.rennovex.matchup.activity.group.GroupMainActivity;
import com.rennovex.matchup.bean.Events;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import stubserver.FeedRoutes;
import stubserver.Groups;
import stubserver.StubServer;
import stubserver.Users;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The group feed jobs, logged in as a member of a group with another member (its leader).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
	private StubServer server;
	private Application app;
	/**
	 * The logged-in member; rows for posts published by this user show the delete control.
	 */
	private Users.User me;
	/**
	 * Creator of the group and publisher of most seeded posts; on those posts only this user's
	 * delete request succeeds.
	 */
	private Users.User leader;
	private Groups.Group group;

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		// Microseconds modulo 89999999 keep 10000000 + n within eight digits, so the prefixed
		// numbers have eleven characters, e.g. n = 12345 gives 13910012345 and 13710012345; both
		// users share n and differ only by prefix, and n changes from run to run.
		long n = System.nanoTime() / 1000 % 89999999;
		me = TestServer.newUser("139" + (10000000 + n), "pw", "周小舟");
		leader = TestServer.newUser("137" + (10000000 + n), "pw", "圈主老王");
		// The leader creates the group and the member joins it before login, so every feed opened
		// later sees a two-member group.
		group = server.groups.create(leader.id);
		server.groups.join(group, me.id);
		TestServer.loginAs(app, me);
	}

	/** A picture in the image store under key. */
	private String picture(String key) {
		// A real 30 by 20 PNG is encoded, so the app's image loading decodes actual image bytes;
		// returning the key lets calls sit inline in a picture list.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		server.accounts.putFile(key, out.toByteArray());
		return key;
	}

	private GroupMainActivity openFeed(Groups.Group g) {
		// setup() takes the screen through create, start and resume, so it is visible when
		// returned, but its data still arrives asynchronously and tests poll for it.
		return Robolectric.buildActivity(GroupMainActivity.class,
				GroupMainActivity.createIntent(app, g.id, g.leaderId, "读书会", "")).setup().get();
	}

	private static ListView list(Activity feed) {
		return (ListView) feed.findViewById(R.id.group_dynamic_list);
	}

	private static View row(Activity feed, int position) {
		// Passing a null convert view makes the adapter inflate a fresh row from its current data,
		// which is why tests call row again inside waitFor instead of keeping an old view.
		ListView list = list(feed);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theFeedListsTheGroupsPostsNewestFirstAndAnEmptyGroupShowsThePrompt() {
		// An older post with three pictures, one praise and one reply from the member is seeded
		// before a newer picture-less post by the member, so the rows below can tell newest-first
		// from insertion order.
		FeedRoutes.Post older = server.feed.add(group.id, leader.id, "周末一起爬山",
				Arrays.asList(picture("dynamics-a1"), picture("dynamics-a2"), picture("dynamics-a3")));
		server.feed.praise(older, me.id);
		// A replied id of "0" matches what the feed's own reply button records, as the
		// praise-and-reply test asserts.
		server.feed.reply(older, me.id, "0", "算我一个");
		server.feed.add(group.id, me.id, "新书到了", Collections.<String>emptyList());

		GroupMainActivity feed = openFeed(group);
		// Two rows means both posts loaded; the later post at row 0 shows the feed is ordered
		// newest first.
		waitFor(() -> list(feed).getAdapter().getCount() == 2);
		View mine = row(feed, 0);
		assertEquals("新书到了", text(mine, R.id.dynamic_list_content));
		assertEquals("周小舟", text(mine, R.id.dynamic_list_name));
		// The member's own post has no pictures, so its grid is hidden, and the member published
		// it, so the delete control shows.
		assertEquals(View.GONE, mine.findViewById(R.id.dynamic_list_gridview).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.dynamic_list_delete).getVisibility());
		View theirs = row(feed, 1);
		assertEquals("圈主老王", text(theirs, R.id.dynamic_list_name));
		assertEquals(3, ((GridView) theirs.findViewById(R.id.dynamic_list_gridview)).getAdapter().getCount());
		// The counts and the praiser's name come from the praise and reply seeded above; the first
		// child of the reply layout carries the reply text.
		assertEquals("1", text(theirs, R.id.dynamic_list_praise_number));
		assertEquals("周小舟", text(theirs, R.id.dynamic_list_praise_content));
		assertEquals("1", text(theirs, R.id.dynamic_list_reply_number));
		assertTrue(((TextView) ((LinearLayout) theirs.findViewById(R.id.dynamic_list_reply_content_layout)).getChildAt(0))
				.getText().toString().contains("算我一个"));
		assertEquals(View.GONE, theirs.findViewById(R.id.dynamic_list_delete).getVisibility());
		// The post was just created, so its relative time is the just-now label, and with posts
		// present the empty-feed prompt stays hidden.
		assertEquals("刚刚", text(theirs, R.id.dynamic_list_time));
		assertEquals(View.GONE, feed.findViewById(R.id.dynamic_release_linearlayout).getVisibility());
		// The avatar click starts the profile with the publisher's id in the userid extra.
		inRow(theirs, R.id.dynamic_list_avatar).performClick();
		assertEquals(leader.id, shadowOf(feed).getNextStartedActivity().getStringExtra("userid"));
		((GridView) inRow(theirs, R.id.dynamic_list_gridview)).performItemClick(null, 2, 2);
		Intent browse = shadowOf(feed).getNextStartedActivity();
		assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(older.picList, browse.getStringArrayListExtra("INTENT_URL"));
		assertEquals(2, browse.getIntExtra("INTENT_CURREMT", 0));

		// A second, post-less group checks the empty case: once the new-post button hides, the
		// load has been handled, and the prompt shows over an empty list.
		Groups.Group empty = server.groups.create(leader.id);
		server.groups.join(empty, me.id);
		GroupMainActivity emptyFeed = openFeed(empty);
		waitFor(() -> emptyFeed.findViewById(R.id.dynamic_new).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, emptyFeed.findViewById(R.id.dynamic_release_linearlayout).getVisibility());
		assertEquals(0, list(emptyFeed).getAdapter().getCount());
	}

	/** Photos in the device's gallery, for the picker. */
	private static void galleryPhotos(int count) throws Exception {
		// Files go into the public pictures directory, where the picker under test finds them;
		// width 40 + i gives each file different content, e.g. 40 by 40, then 41 by 40.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		for (int i = 0; i < count; i++) {
			FileOutputStream out = new FileOutputStream(new File(pictures, "feed" + i + ".png"));
			Bitmap.createBitmap(40 + i, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	/** Taps the add cell of the new-post screen and ticks the first count photos in the picker. */
	private static MediaPickerActivity pick(GroupNewDynamicActivity post, int count) {
		GridView grid = (GridView) post.findViewById(R.id.dynamic_gridview);
		// The add cell is the grid's last cell: with no photos it is position 0, with two photos
		// position 2.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, add, add);
		// Robolectric does not launch the picker; the started intent is captured and built into a
		// MediaPickerActivity by hand.
		Intent pick = shadowOf(post).getNextStartedActivity();
		MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		// Ticking stops if the picker finishes on its own, and confirm is pressed only while it is
		// still open, so a picker that has already closed is not driven further.
		for (int i = 0; i < count && !picker.isFinishing(); i++) {
			list.performItemClick(list.getChildAt(i), i, i);
		}
		if (!picker.isFinishing()) {
			picker.findViewById(android.R.id.button1).performClick();
		}
		// The picker's result code and intent, RESULT_CANCELED included, are handed back under the
		// original intent so the post screen's result handler sees exactly what the picker set.
		shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	@Test
	public void aPostWithPhotosIsUploadedAndShowsAtTheTopOfTheFeed() throws Exception {
		galleryPhotos(2);
		server.feed.add(group.id, leader.id, "旧动态", Collections.<String>emptyList());
		GroupMainActivity feed = openFeed(group);
		// One seeded post lets the check after sending tell the new post apart by its position.
		waitFor(() -> list(feed).getAdapter().getCount() == 1);
		feed.findViewById(R.id.dynamic_new).performClick();
		// The new-post button starts the post screen with the group id; that intent is built into
		// the screen here.
		Intent started = shadowOf(feed).getNextStartedActivity();
		assertEquals(group.id, started.getStringExtra("groupId"));
		GroupNewDynamicActivity post = Robolectric.buildActivity(GroupNewDynamicActivity.class, started).setup().get();

		pick(post, 2);
		// Two picked photos plus the trailing add cell make three cells.
		assertEquals(3, ((GridView) post.findViewById(R.id.dynamic_gridview)).getAdapter().getCount());
		((TextView) post.findViewById(R.id.dynamic_add_content_edit)).setText("读完了《活着》");
		post.findViewById(R.id.dynamic_add_send).performClick();
		// The screen is polled until it finishes; the server checks below rely on the upload
		// having completed by then.
		waitFor(() -> post.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// Index 0 of the group's posts is taken as the new post; each picture key carries the
		// publisher's id and must exist as a stored file.
		FeedRoutes.Post saved = server.feed.of(group.id).get(0);
		assertEquals(me.id, saved.publisherId);
		assertEquals("读完了《活着》", saved.content);
		assertEquals(2, saved.picList.size());
		for (String key : saved.picList) {
			assertTrue(key, key.startsWith("dynamics-" + me.id + "-"));
			assertNotNull(server.accounts.file(key));
		}
		// The feed is handed the post screen's OK result, which starts the reload polled for
		// below.
		shadowOf(feed).receiveResult(started, Activity.RESULT_OK, null);
		waitFor(() -> list(feed).getAdapter().getCount() == 2);
		View top = row(feed, 0);
		assertEquals("读完了《活着》", text(top, R.id.dynamic_list_content));
		assertEquals(2, ((GridView) top.findViewById(R.id.dynamic_list_gridview)).getAdapter().getCount());
	}

	/** True when every request the screen queued has been answered and handled. */
	private boolean settled(Activity screen) {
		// A one-element array lets the lambda below increment a count it could not reassign as a
		// local.
		final int[] open = new int[1];
		// The predicate increments the count and yields false while the count is positive, so
		// cancelAll visits every queued request tagged with the screen without cancelling any;
		// zero means all of them have finished.
		RequestManager.getInstance(app).getRequestQueue().cancelAll(r -> r.getTag() == screen && ++open[0] < 0);
		return open[0] == 0;
	}

	private static View inRow(View row, int id) {
		return row.findViewById(id);
	}

	@Test
	public void theNewPostScreenTakesSixPhotosAtMostAndNeedsText() throws Exception {
		// Eight gallery photos leave more than enough to try going past the six-photo limit.
		galleryPhotos(8);
		Intent intent = new Intent(app, GroupNewDynamicActivity.class).putExtra("groupId", group.id);
		GroupNewDynamicActivity post = Robolectric.buildActivity(GroupNewDynamicActivity.class, intent).setup().get();
		// Sending with no text shows the not-empty toast and leaves the send button enabled for
		// another try.
		post.findViewById(R.id.dynamic_add_send).performClick();
		assertEquals(post.getString(R.string.dynamic_add_content_not_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(post.findViewById(R.id.dynamic_add_send).isEnabled());

		// Four photos leave room for two, so ticking three raises the at-most-two toast and only
		// two more are taken, filling six.
		pick(post, 4);
		pick(post, 3);
		assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) post.findViewById(R.id.dynamic_gridview);
		// Seven cells are six photos plus the add cell, whose image is hidden once the limit is
		// reached.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(View.GONE, inRow(grid.getAdapter().getView(6, null, grid), R.id.dynamic_add_img).getVisibility());
		// With six already chosen the picker refuses even one, ends with RESULT_CANCELED, and the
		// grid is unchanged.
		MediaPickerActivity full = pick(post, 1);
		assertEquals("最多只能选择6张", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(full).getResultCode());
		assertEquals(7, grid.getAdapter().getCount());

		// Deleting the first photo drops the grid to six cells and shows the add image again at
		// position 5.
		inRow(grid.getAdapter().getView(0, null, grid), R.id.dynamic_add_delete).performClick();
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, inRow(grid.getAdapter().getView(5, null, grid), R.id.dynamic_add_img).getVisibility());
		// Nothing was sent, so the server holds no post for the group.
		assertEquals(0, server.feed.of(group.id).size());
	}

	@Test
	public void praiseAndReplyInTheFeedAndInTheDetails() {
		FeedRoutes.Post post = server.feed.add(group.id, leader.id, "推荐一本书", Collections.<String>emptyList());
		GroupMainActivity feed = openFeed(group);
		waitFor(() -> list(feed).getAdapter().getCount() == 1);
		// Praising from the list updates the row's count and the server's praiser list, and the
		// praise button loses its click listener, so the row offers no second praise.
		inRow(row(feed, 0), R.id.dynamic_list_praise).performClick();
		waitFor(() -> "1".equals(text(row(feed, 0), R.id.dynamic_list_praise_number)));
		assertEquals(Arrays.asList(me.id), post.praisers);
		assertTrue(!inRow(row(feed, 0), R.id.dynamic_list_praise).hasOnClickListeners());

		// The reply button opens the shared input bar; an empty send shows the toast, while a
		// non-empty send hides the bar and stores a reply whose replied id is "0".
		inRow(row(feed, 0), R.id.dynamic_list_reply).performClick();
		assertEquals(View.VISIBLE, feed.findViewById(R.id.group_dynamic_input_reply_layout).getVisibility());
		feed.findViewById(R.id.dynamic_input_send).performClick();
		assertEquals(feed.getString(R.string.dynamic_praise_not_empty), ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.dynamic_input_edit)).setText("好书");
		feed.findViewById(R.id.dynamic_input_send).performClick();
		assertEquals(View.GONE, feed.findViewById(R.id.group_dynamic_input_reply_layout).getVisibility());
		waitFor(() -> "1".equals(text(row(feed, 0), R.id.dynamic_list_reply_number)));
		assertEquals("好书", post.replies.get(0).content);
		assertEquals("0", post.replies.get(0).repliedId);

		// A row click opens the details screen, which already lists the one praiser.
		list(feed).performItemClick(row(feed, 0), 0, 0);
		Intent open = shadowOf(feed).getNextStartedActivity();
		DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, open).setup().get();
		assertEquals(1, ((LinearLayout) details.findViewById(R.id.dynamic_details_praise_content)).getChildCount());
		// Replying from details appends a second reply row built from the reply text and the
		// logged-in member's name.
		details.findViewById(R.id.dynamic_details_reply).performClick();
		((EditText) details.findViewById(R.id.dynamic_input_edit)).setText("第二条");
		details.findViewById(R.id.dynamic_input_send).performClick();
		LinearLayout replies = (LinearLayout) details.findViewById(R.id.dynamic_details_reply_content_layout);
		waitFor(() -> replies.getChildCount() == 2);
		assertEquals("第二条", text(replies.getChildAt(1), R.id.dynamic_details_praise_content));
		assertEquals("周小舟", text(replies.getChildAt(1), R.id.dynamic_details_praise_name));
		// Back finishes with RESULT_OK; handing that result to the feed reloads the row, whose
		// reply count becomes 2.
		details.findViewById(R.id.dynamic_details_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		shadowOf(feed).receiveResult(open, Activity.RESULT_OK, null);
		waitFor(() -> "2".equals(text(row(feed, 0), R.id.dynamic_list_reply_number)));
	}

	@Test
	public void detailsOpenTheAuthorAndThePhotosPraiseAndDeleteMyOwnPost() {
		// The leader gets a profile item with typeId 12 holding a stored picture key; the details
		// avatar is later polled until a bitmap of width 20 has loaded.
		JsonObject avatar = new JsonObject();
		avatar.addProperty("typeId", 12);
		avatar.addProperty("valueStr", picture("avatars-" + leader.id));
		server.users.saveInfo(leader, avatar);
		FeedRoutes.Post theirs = server.feed.add(group.id, leader.id, "三张照片",
				Arrays.asList(picture("dynamics-b1"), picture("dynamics-b2"), picture("dynamics-b3")));
		FeedRoutes.Post mine = server.feed.add(group.id, me.id, "我的动态", Collections.<String>emptyList());
		GroupMainActivity feed = openFeed(group);
		waitFor(() -> list(feed).getAdapter().getCount() == 2);

		// Row 1 is the leader's older post, since the member's post, added after it, sits at row
		// 0.
		list(feed).performItemClick(row(feed, 1), 1, 1);
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals(group.id, open.getStringExtra("groupId"));
		DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, open).setup().get();
		assertEquals("三张照片", ((TextView) details.findViewById(R.id.dynamic_details_content)).getText().toString());
		// The delete control is hidden on another member's post.
		assertEquals(View.GONE, details.findViewById(R.id.dynamic_details_delete).getVisibility());
		ImageView face = (ImageView) details.findViewById(R.id.dynamic_details_avatar);
		waitFor(() -> face.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 20);
		// The avatar click opens the profile with both the user id and the group id.
		face.performClick();
		Intent profile = shadowOf(details).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(leader.id, profile.getStringExtra("userid"));
		assertEquals(group.id, profile.getStringExtra("groupId"));

		details.findViewById(R.id.dynamic_details_praise).performClick();
		waitFor(() -> "1".equals(((TextView) details.findViewById(R.id.dynamic_details_praise_number)).getText().toString()));
		assertEquals(Arrays.asList(me.id), theirs.praisers);

		GridView photos = (GridView) details.findViewById(R.id.dynamic_details_gridview);
		// Tapping picture 1 opens the browser on that index; its title is one-based, so it reads
		// 2/3, and moving the pager to item 2 shows 3/3.
		photos.performItemClick(null, 1, 1);
		Intent browse = shadowOf(details).getNextStartedActivity();
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
		TextView title = (TextView) browser.findViewById(R.id.image_browser_title);
		assertEquals("2/3", title.getText().toString());
		ViewPager pager = (ViewPager) browser.findViewById(R.id.view_pager);
		pager.setCurrentItem(2);
		assertEquals("3/3", title.getText().toString());
		// Polling rather than asserting at once, because the browser's pictures load
		// asynchronously.
		waitFor(() -> browser.findViewById(R.id.image_progress_bar).getVisibility() == View.GONE
				&& ((ImageView) pager.getChildAt(0)).getDrawable() != null && ((ImageView) pager.getChildAt(1)).getDrawable() != null);

		list(feed).performItemClick(row(feed, 0), 0, 0);
		Intent openMine = shadowOf(feed).getNextStartedActivity();
		DynamicDetailsActivity myDetails = Robolectric.buildActivity(DynamicDetailsActivity.class, openMine).setup().get();
		// Deleting the member's own post needs the confirm dialog's OK; the screen then finishes
		// with RESULT_OK, the server no longer has the post, and the feed, given that result,
		// keeps only the leader's post.
		myDetails.findViewById(R.id.dynamic_details_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		waitFor(() -> myDetails.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(myDetails).getResultCode());
		assertEquals(null, server.feed.byId(mine.id));
		shadowOf(feed).receiveResult(openMine, Activity.RESULT_OK, null);
		waitFor(() -> list(feed).getAdapter().getCount() == 1);
		assertEquals("三张照片", text(row(feed, 0), R.id.dynamic_list_content));
	}

	/** errCode of a request to the server as user. */
	private int errCode(String method, String path, Users.User user) throws Exception {
		// Goes around the app: a fresh session for the given user is put in the cookie, so the
		// server's checks can be tried for any account.
		HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
		http.setRequestMethod(method);
		http.setRequestProperty("Cookie", "sessionid=" + server.users.newSession(user));
		InputStream in = http.getInputStream();
		// The \A delimiter makes the whole body a single token, which next returns.
		String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// A body without result.errCode makes the JSON parser throw, failing the calling test.
		return new JSONObject(body).getJSONObject("result").getInt("errCode");
	}

	@Test
	public void onlyThePublisherDeletesAndOnlyMembersReadTheFeed() throws Exception {
		FeedRoutes.Post theirs = server.feed.add(group.id, leader.id, "圈主的动态", Collections.<String>emptyList());
		GroupMainActivity feed = openFeed(group);
		waitFor(() -> list(feed).getAdapter().getCount() == 1);
		((GroupDynamicFragment) feed.fragments.get(0)).onDelete(theirs.id);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		waitFor(() -> settled(feed));
		// The server refuses, so the post stays and the list keeps its row.
		assertNotNull(server.feed.byId(theirs.id));
		assertEquals(1, list(feed).getAdapter().getCount());
		// The same refusal over raw HTTP as the member returns NOT_PUBLISHER.
		assertEquals(FeedRoutes.NOT_PUBLISHER, errCode("DELETE", "v0/dynamicinfo/" + theirs.id + "/", me));

		// A user who never joined gets NOT_MEMBER both for reading the feed and for praising,
		// while the leader, as publisher, deletes with errCode 0.
		Users.User outsider = TestServer.newUser("136" + (10000000 + System.nanoTime() / 1000 % 89999999), "pw", "路人");
		assertEquals(FeedRoutes.NOT_MEMBER, errCode("GET", "v0/dynamicinfos/group/" + group.id + "/", outsider));
		assertEquals(FeedRoutes.NOT_MEMBER, errCode("POST", "v0/dynamicinfo/" + theirs.id + "/praise/", outsider));
		assertEquals(0, errCode("DELETE", "v0/dynamicinfo/" + theirs.id + "/", leader));
		assertEquals(null, server.feed.byId(theirs.id));
	}

	private static Dialog noticeDialog(Activity feed) {
		// A dialog is matched to a screen through its context, which may wrap the activity;
		// unwrapping stops at the first Activity or at a context that is not a wrapper.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context context = dialog.getContext();
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			// Only a showing dialog holding the notice text view counts, so other dialogs of the
			// same screen are skipped; null means none was found.
			if (context == feed && dialog.isShowing()
					&& dialog.findViewById(R.id.group_notice_content_text) != null) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void aNewGroupNoticePopsUpOnceInTheFeed() {
		// The notice fields are set on the server's group before the feed opens.
		group.notice = "本周六读书会改到下午三点";
		group.noticeDate = "2024-05-01 10:00:00";
		group.noticePublisherId = leader.id;
		GroupMainActivity feed = openFeed(group);
		waitFor(() -> noticeDialog(feed) != null);
		Dialog dialog = noticeDialog(feed);
		assertEquals("本周六读书会改到下午三点", text(dialog.getWindow().getDecorView(), R.id.group_notice_content_text));
		// The second line joins the publisher's name and the date part of the notice time with
		// three spaces.
		assertEquals("圈主老王   2024-05-01", text(dialog.getWindow().getDecorView(), R.id.group_notice_master_date));
		dialog.findViewById(R.id.group_notice_ok).performClick();
		assertTrue(!dialog.isShowing());

		// A second feed for the same group, once its requests settle, shows no notice dialog: a
		// notice already dismissed is not shown again.
		ActivityController<GroupMainActivity> again = Robolectric.buildActivity(GroupMainActivity.class,
				GroupMainActivity.createIntent(app, group.id, group.leaderId, "读书会", "")).setup();
		waitFor(() -> settled(again.get()));
		assertEquals(null, noticeDialog(again.get()));
		// The second screen is torn down before the event below, leaving only the first screen's
		// dialog in play.
		again.pause().stop().destroy();

		// A changed notice plus an UpdateGroupNotice event on the default bus reshows the first
		// screen's dialog with the new content.
		group.notice = "下周换场地";
		group.noticeDate = "2024-05-08 09:00:00";
		EventBus.getDefault().post(new Events.UpdateGroupNotice());
		waitFor(() -> dialog.isShowing());
		assertEquals("下周换场地", text(dialog.getWindow().getDecorView(), R.id.group_notice_content_text));
	}
}
