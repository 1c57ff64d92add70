/*
 * Drives the app's cloud card screens end to end under Robolectric against a stub server, with a
 * freshly made user logged in before each test. Helpers seed cards on the server, start the next
 * screen from the intent the current one fired, wait for list rows while advancing the main
 * looper, and hand finished editors' results back by hand. Camera scans are faked in three steps:
 * a media store provider is registered, a QR photo is written to the file the app named, and a
 * success result is delivered. Each test then checks both the views and what the server or the
 * user record holds.
 */
package com.rennovex.matchup.cloud;

import static com.rennovex.matchup.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.ChangeInfoScanCardActivity;
import com.rennovex.matchup.activity.ChangeJobActivity;
import com.rennovex.matchup.activity.ChangeMyInfoActivity;
import com.rennovex.matchup.activity.ChangeSchoolActivity;
import com.rennovex.matchup.activity.ChangeSelectDomainActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.activity.cloud.CloudCardActivity;
import com.rennovex.matchup.activity.cloud.CompileCloudCardActivity;
import com.rennovex.matchup.activity.cloud.ConfluxMarkerListActivity;
import com.rennovex.matchup.activity.cloud.DisplayCloudCardActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.bean.SerializableClusterItem;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.gdmap.ClusterItem;
import com.rennovex.matchup.util.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import stubserver.Cards;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The cloud card jobs from the start (logged in): the card book, create, scan, view and edit, and
 * filling my info from a scanned card.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCardJobsTest {
	/**
	 * Shared stub server from TestServer; the tests read cards and user info straight from it to
	 * check what the app sent.
	 */
	private StubServer server;
	/**
	 * Logged-in user made anew in setUp; every seeded card belongs to it unless a test passes
	 * another user's id.
	 */
	private Users.User user;

	/**
	 * The device's media store, as far as starting the camera needs it: the platform has it scan
	 * the file the photo goes to; it answers with the file's own address.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** What the match map hears of cards (it adds a marker for status 1, removes one otherwise). */
	public static class MapEvents {
		/**
		 * Every CloudCardDataEntity posted on the bus while this object is registered, in arrival
		 * order.
		 */
		final List<CloudCardDataEntity> cards = new ArrayList<CloudCardDataEntity>();

		/**
		 * EventBus finds this method by its onEventMainThread name and delivers main-thread events
		 * for this parameter type.
		 */
		public void onEventMainThread(CloudCardDataEntity card) {
			cards.add(card);
		}
	}

	@Before
	public void setUp() {
		// The server comes first because newUser and loginAs below act on it.
		server = TestServer.get();
		// Registered under MediaStore.AUTHORITY before any activity is built, so a camera launch
		// that asks the media store for a file reaches MediaStoreProvider.call.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// A new phone number per test gives a user with no cards yet, which the empty-book test
		// relies on.
		user = TestServer.newUser(phone(), "pw", "我");
		TestServer.loginAs(RuntimeEnvironment.getApplication(), user);
	}

	private static String phone() {
		// The eight digits after "139" range from 10000000 to 99999998. For example, if
		// nanoTime/1000 mod 89999999 is 5, this gives "13910000005", always 11 characters.
		return "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
	}

	/**
	 * Seeds a card straight on the server for the current user, with a fixed job title, an email
	 * built from the name, and a company address given as text plus latitude and longitude
	 * strings.
	 */
	private Cards.Card card(String name, String company, String mobile) {
		JsonObject data = new JsonObject();
		data.addProperty("name", name);
		data.addProperty("company", company);
		data.addProperty("mobile", mobile);
		data.addProperty("jobTitle", "经理");
		data.addProperty("email", name + "@example.com");
		JsonObject address = new JsonObject();
		address.addProperty("addressStr", "上海市浦东新区世纪大道100号");
		address.addProperty("latitude", "31.23457");
		address.addProperty("longitude", "121.5079");
		data.add("companyAddress", address);
		// The returned card's addressId is the key the tests later use with byId and remove.
		return server.cards.create(user.id, data);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Builds the activity the given one started last. */
	private static <T extends Activity> T next(Activity activity, Class<T> expected) {
		// getNextStartedActivity pops the intent, so each call sees the next launch; a second next
		// on the same activity needs a second launch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create, start, resume and visible, so the screen's views and any load it
		// starts on resume exist on return.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Waits until the list shows n rows (a layout pass runs on the next frame). */
	private static void rows(ListView list, int n) {
		waitFor(() -> {
			// Each poll advances the main looper by 20 ms, letting posted loads and layout passes
			// run. getChildCount counts laid-out rows, not adapter items.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return list.getChildCount() == n;
		});
	}

	private static void save(Activity activity) {
		// The right-hand button in the title bar. Editors save with it, while the card display
		// screen uses it to open its editor.
		activity.findViewById(R.id.title_bar).findViewById(R.id.ctb_right_layout).performClick();
	}

	/** Hands the finished editor's result back to the screen that started it. */
	private static void returnTo(Activity from, Activity editor) {
		assertTrue(editor.isFinishing());
		// Robolectric does not route results between activities, so the editor's own launch
		// intent, result code and result data are fed to onActivityResult of the starting screen.
		shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	private static View child(int layout, Activity activity, int index) {
		return ((ViewGroup) activity.findViewById(layout)).getChildAt(index);
	}

	private static String tag(Activity activity, int layout) {
		// Reads the label of the first item a tag container holds, which is where a picked domain
		// or hobby shows up.
		return ((TextView) child(layout, activity, 0).findViewById(R.id.item_cloud_card_textview)).getText().toString();
	}

	/**
	 * The photo the camera writes: a white card with a QR code of the text drawn on it (none for
	 * null).
	 */
	private static void cardPhoto(File file, String text) throws Exception {
		// 360 px square; QRCodeWriter scales the code to fill the requested width and height.
		int size = 360;
		Bitmap photo = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// A new BitMatrix has every bit clear, so a null text yields an all-white photo with no
		// code to find. UTF-8 is set so non-ASCII vCard fields encode intact.
		BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
				size, size, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Set bits become black pixels and clear bits white, so the code is dark on a
				// light card.
				photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		FileOutputStream out = new FileOutputStream(file);
		// JPEG at quality 90, the format the camera would write to the .jpg path.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Takes the photo with the camera the activity started and hands it back. */
	private static void takePhoto(Activity activity, String text) throws Exception {
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test expects the app to point the camera at cardImage.jpg in external storage and
		// checks that EXTRA_OUTPUT names exactly that file.
		File photo = new File(Environment.getExternalStorageDirectory(), "cardImage.jpg");
		assertEquals(Uri.fromFile(photo), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		cardPhoto(photo, text);
		// The result carries no data intent, so the app must read the photo from the file it
		// named.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/**
	 * A vCard 3.0 with name, organisation, title, phone, email and an address whose street part is
	 * the third field after the two leading empty ones.
	 */
	private static final String VCARD = "BEGIN:VCARD\nVERSION:3.0\nFN:陈七\nORG:丁公司\nTITLE:总监\n"
			+ "TEL:13500000007\nEMAIL:chen@example.com\nADR:;;上海市浦东新区世纪大道100号;;;;\nEND:VCARD";

	private static void swipeLeft(ListView list, int row) {
		View child = list.getChildAt(row);
		float y = child.getTop() + child.getHeight() / 2f;
		// Starts 20 px inside the right edge. For a 480 px wide list, the down event lands at
		// x=460.
		float x = list.getWidth() - 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves 10 ms apart, each 60 px further left: 400, 340, 280, 220 and 160 for that 480
		// px list.
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		}
		// Lifts 300 px left of the start at t+60, the end of the last move, so the gesture reads
		// as one steady left fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
	}

	@Test
	public void theCardBookListsSearchesOpensAndDeletesMyCards() {
		Cards.Card older = card("王一", "甲公司", "13900000001");
		Cards.Card newer = card("李二", "乙公司", "13900000002");
		// The controller is kept so the main screen can be torn down at the end.
		ActivityController<MainActivity> mains = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mains.get();
		main.findViewById(R.id.main_cloud_card).performClick();
		CloudCardActivity book = next(main, CloudCardActivity.class);
		ListView list = (ListView) book.findViewById(R.id.cloud_card_listview);
		// Two rows, with the card created second listed first.
		rows(list, 2);
		assertEquals("李二", ((TextView) list.getChildAt(0).findViewById(R.id.cloud_name_text)).getText().toString());

		// each query searches all my cards, not the rows the one before left
		((EditText) book.findViewById(R.id.cloud_search_edit)).setText("乙公司");
		// The first query leaves one row. The second query for the other company also finds its
		// card, which proves the filter starts from the full set again.
		rows(list, 1);
		assertEquals("李二", ((TextView) list.getChildAt(0).findViewById(R.id.cloud_name_text)).getText().toString());
		((EditText) book.findViewById(R.id.cloud_search_edit)).setText("甲公司");
		rows(list, 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		DisplayCloudCardActivity shown = next(book, DisplayCloudCardActivity.class);
		assertEquals("王一", text(shown, R.id.cloud_name_text));
		((EditText) book.findViewById(R.id.cloud_search_edit)).setText("");
		rows(list, 2);

		// The list was just reset to all cards, so row 0 is the newer card.
		swipeLeft(list, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// The row's first child moving left of zero shows the swipe opened the hidden action
		// layer, whose first button is then clicked.
		assertTrue(row.getChildAt(0).getLeft() < 0);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		waitFor(() -> book.getString(R.string.common_delete_success).equals(ShadowToast.getTextOfLatestToast()));
		// Only the swiped card is gone from the server, the other stays, and the adapter drops to
		// one item.
		assertNull(server.cards.byId(newer.addressId));
		assertEquals(1, list.getCount());
		assertNotNull(server.cards.byId(older.addressId));
		mains.pause().stop().destroy();
	}

	@Test
	public void anEmptyBookShowsTheEmptyViewThatAddsACard() {
		ActivityController<CloudCardActivity> books = Robolectric.buildActivity(CloudCardActivity.class).setup();
		CloudCardActivity book = books.get();
		View content = book.findViewById(R.id.linearlayout);
		// With no cards for this user, the content layout is hidden once the load ends. The empty
		// view is the next sibling in the same parent.
		waitFor(() -> content.getVisibility() == View.GONE);
		View empty = ((ViewGroup) content.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// a card comes and goes: the book shows it, then the empty view again
		Cards.Card only = card("周七", "丁公司", "13900000007");
		// A pause and resume makes the book reload, so a card added or removed on the server shows
		// up without restarting it.
		books.pause().resume();
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.getVisibility());
		server.cards.remove(only.addressId);
		books.pause().resume();
		waitFor(() -> content.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, empty.getVisibility());
		empty.performClick();
		CompileCloudCardActivity create = next(book, CompileCloudCardActivity.class);
		// The create path passes no "cloudcard" extra, while editing from the display screen does.
		assertEquals(null, create.getIntent().getSerializableExtra("cloudcard"));
	}

	@Test
	public void createACardThroughTheEditorsWithTheRequiredFields() {
		ActivityController<CloudCardActivity> books = Robolectric.buildActivity(CloudCardActivity.class).setup();
		CloudCardActivity book = books.get();
		book.findViewById(R.id.add_cloud_card_btn).performClick();
		// Pausing now means the later resume triggers the book's reload and shows the new card.
		books.pause();
		CompileCloudCardActivity create = next(book, CompileCloudCardActivity.class);
		save(create);
		// Saving an empty form raises one prompt at a time. Each fill shown moves the next save on
		// to the next prompt.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.change_name_edit)).setText("赵六");
		save(create);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.change_phone_number_edit)).setText("13600000006");
		save(create);
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.change_company_edit)).setText("丙公司");

		create.findViewById(R.id.change_position_text).performClick();
		ChangeJobActivity job = next(create, ChangeJobActivity.class);
		ListView jobs = (ListView) job.findViewById(R.id.listView);
		// Selects the second job in the picker. The expected title is read back from the adapter
		// rather than written out.
		jobs.performItemClick(jobs.getChildAt(1), 1, 1);
		String jobTitle = (String) jobs.getItemAtPosition(1);
		save(job);
		returnTo(create, job);
		assertEquals(jobTitle, text(create, R.id.change_position_text));

		create.findViewById(R.id.cloud_card_profession_text).performClick();
		ChangeSelectDomainActivity domain = next(create, ChangeSelectDomainActivity.class);
		ListView domains = (ListView) domain.findViewById(R.id.change_domain_child_listView);
		domains.performItemClick(domains.getChildAt(0), 0, 0);
		String secDomain = (String) domains.getItemAtPosition(0);
		save(domain);
		returnTo(create, domain);
		assertEquals(secDomain, tag(create, R.id.cloud_card_profession_layout));

		create.findViewById(R.id.change_company_address_layout).performClick();
		ChangeCompanyAddressActivity address = next(create, ChangeCompanyAddressActivity.class);
		((EditText) address.findViewById(R.id.change_keyWord)).setText("东方明珠");
		ListView found = (ListView) address.findViewById(R.id.change_full_listview);
		// The address search is answered by the stub server; one result row is awaited before it
		// is picked.
		rows(found, 1);
		found.performItemClick(found.getChildAt(0), 0, 0);
		save(address);
		returnTo(create, address);
		assertTrue(text(create, R.id.change_company_address_text).contains("世纪大道1号"));

		create.findViewById(R.id.cloud_card_hometown_text).performClick();
		ChangeHometownActivity hometown = next(create, ChangeHometownActivity.class);
		// The hometown picker builds its list layout after a delay, so the looper is advanced
		// until the view exists.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return hometown.findViewById(R.id.change_hometown_layout) != null;
		});
		// Picks the first entry; the chosen city is read from the picker's header text and later
		// checked against the stored homeCity.
		child(R.id.change_hometown_layout, hometown, 0).findViewById(R.id.item_change_school_textview).performClick();
		String city = text(hometown, R.id.change_hometown_text);
		save(hometown);
		returnTo(create, hometown);

		create.findViewById(R.id.cloud_card_school_text).performClick();
		ChangeSchoolActivity school = next(create, ChangeSchoolActivity.class);
		((ViewGroup) school.findViewById(R.id.change_school_hot_addlayout)).getChildAt(0)
				.findViewById(R.id.item_change_school_textview).performClick();
		save(school);
		returnTo(create, school);

		create.findViewById(R.id.cloud_card_hobby_text).performClick();
		ChangeStyleActivity hobby = next(create, ChangeStyleActivity.class);
		View option = ((ViewGroup) hobby.findViewById(R.id.change_style_linearlayout)).getChildAt(0)
				.findViewById(R.id.item_change_info_checkbox);
		option.performClick();
		String hobbyName = ((TextView) option).getText().toString();
		save(hobby);
		returnTo(create, hobby);
		assertEquals(hobbyName, tag(create, R.id.cloud_card_hobby_layout));

		// Registered only around the final save, so map.cards holds just what that upload posts.
		MapEvents map = new MapEvents();
		EventBus.getDefault().register(map);
		save(create);
		waitFor(() -> create.isFinishing());
		EventBus.getDefault().unregister(map);
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		Cards.Card card = server.cards.of(user.id).get(0);
		// the map adds a marker for a card posted with status 1
		assertEquals(1, map.cards.get(0).getStatus());
		assertEquals(card.addressId, map.cards.get(0).getAddressId());
		// Resuming the paused book reloads it with the created card.
		books.resume();
		ListView list = (ListView) book.findViewById(R.id.cloud_card_listview);
		rows(list, 1);
		assertEquals("赵六", ((TextView) list.getChildAt(0).findViewById(R.id.cloud_name_text)).getText().toString());
		JsonObject data = card.json();
		assertEquals("赵六", data.get("name").getAsString());
		assertEquals("13600000006", data.get("mobile").getAsString());
		assertEquals("丙公司", data.get("company").getAsString());
		assertEquals(jobTitle, data.get("jobTitle").getAsString());
		assertEquals(secDomain, data.get("secDomain").getAsString());
		assertEquals(city, data.get("homeCity").getAsString());
		assertEquals(1, data.getAsJsonArray("schools").size());
		assertEquals(hobbyName, data.getAsJsonArray("hobbyList").get(0).getAsString());
		// This latitude comes from the address search result picked above, not from typed text.
		assertEquals("31.2397", data.getAsJsonObject("companyAddress").get("latitude").getAsString());
		assertEquals(0, data.get("status").getAsInt());
	}

	@Test
	public void scanAPaperCardWhileCreating() throws Exception {
		CompileCloudCardActivity create = Robolectric.buildActivity(CompileCloudCardActivity.class).setup().get();
		create.findViewById(R.id.reset_scan_card).performClick();
		// Tapping the scan button launches the camera; the decoded vCard then fills the form.
		takePhoto(create, VCARD);
		// The address text is awaited as a sign that filling has finished before every field is
		// checked.
		waitFor(() -> text(create, R.id.change_company_address_text).length() > 0);
		assertEquals("陈七", text(create, R.id.change_name_edit));
		assertEquals("丁公司", text(create, R.id.change_company_edit));
		assertEquals("总监", text(create, R.id.change_position_text));
		assertEquals("13500000007", text(create, R.id.change_phone_number_edit));
		assertEquals("chen@example.com", text(create, R.id.change_email_edit));
		assertEquals("上海市浦东新区世纪大道100号", text(create, R.id.change_company_address_text));

		create.findViewById(R.id.reset_scan_card).performClick();
		// A photo with no code gives a failure toast and leaves the earlier fields as they were.
		takePhoto(create, null);
		waitFor(() -> "扫描失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("陈七", text(create, R.id.change_name_edit));

		save(create);
		waitFor(() -> create.isFinishing());
		JsonObject stored = server.cards.of(user.id).get(0).json();
		assertEquals("总监", stored.get("jobTitle").getAsString());
		// The stored longitude matches the coordinates the scanned address is expected to resolve
		// to.
		assertEquals("121.5079", stored.getAsJsonObject("companyAddress").get("longitude").getAsString());
	}

	@Test
	public void viewACardFromAMarkerCallMailCopyAndEditIt() {
		Cards.Card card = card("周八", "戊公司", "13700000008");
		DisplayCloudCardActivity view = Robolectric.buildActivity(DisplayCloudCardActivity.class,
				DisplayCloudCardActivity.createIntentForAddress(RuntimeEnvironment.getApplication(), card.addressId)).setup().get();
		waitFor(() -> "周八".equals(text(view, R.id.cloud_name_text)));
		assertEquals("戊公司", text(view, R.id.cloud_company_text));
		assertEquals("上海市浦东新区世纪大道100号", text(view, R.id.cloud_company_address_text));

		view.findViewById(R.id.cloud_photonumber_text).performClick();
		// The phone and email taps open an action dialog. The test keeps this one reference for
		// the later email actions too.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("呼叫", ((TextView) dialog.findViewById(R.id.operate)).getText().toString());
		dialog.findViewById(R.id.operate).performClick();
		Intent call = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700000008", call.getDataString());
		view.findViewById(R.id.cloud_email_text).performClick();
		// The dialog's operate button yields an intent with a mailto: address for the email, and
		// copy puts the address on the clipboard.
		dialog.findViewById(R.id.operate).performClick();
		assertEquals("mailto:周八@example.com", shadowOf(view).getNextStartedActivity().getDataString());
		view.findViewById(R.id.cloud_email_text).performClick();
		dialog.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周八@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		// The display screen's title-bar button opens the editor prefilled with this card.
		save(view);
		CompileCloudCardActivity edit = next(view, CompileCloudCardActivity.class);
		assertEquals("周八", text(edit, R.id.change_name_edit));
		((EditText) edit.findViewById(R.id.change_company_edit)).setText("己公司");
		save(edit);
		waitFor(() -> edit.isFinishing());
		assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());
		// Returning the result refreshes the display screen with the new company; the server still
		// holds one card, updated in place.
		returnTo(view, edit);
		assertEquals("己公司", text(view, R.id.cloud_company_text));
		assertEquals(1, server.cards.of(user.id).size());
		assertEquals("己公司", server.cards.byId(card.addressId).json().get("company").getAsString());

		// a card deleted meanwhile is not saved again
		server.cards.remove(card.addressId);
		// The card was removed on the server between opens, so this save must fail with the
		// not-found toast, keep the editor open and not create a new card.
		save(view);
		CompileCloudCardActivity again = next(view, CompileCloudCardActivity.class);
		save(again);
		waitFor(() -> "更新失败！名片不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!again.isFinishing());
		assertTrue(server.cards.of(user.id).isEmpty());
	}

	@Test
	public void fillMyInfoByScanningMyOwnCard() throws Exception {
		// my profile as the app keeps it after login
		PreferenceStore.saveUserInfo(RuntimeEnvironment.getApplication(),
				new Gson().fromJson(Users.archive(user), UserInfoDataEntity.class));
		// My info screen is built after the profile is stored, so it starts from that profile.
		ChangeMyInfoActivity myInfo = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
		myInfo.findViewById(R.id.scan_card).performClick();
		ChangeInfoScanCardActivity scan = next(myInfo, ChangeInfoScanCardActivity.class);
		takePhoto(scan, VCARD);
		waitFor(() -> text(scan, R.id.change_company_address_text).length() > 0);
		assertEquals("陈七", text(scan, R.id.change_name_edit));

		// backing out of the job and address pickers keeps what the scan filled
		scan.findViewById(R.id.change_position_text).performClick();
		// Each picker is answered with RESULT_CANCELED and no data, which must keep the scanned
		// job and address.
		shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		scan.findViewById(R.id.change_company_address_layout).performClick();
		shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("总监", text(scan, R.id.change_position_text));
		assertEquals("上海市浦东新区世纪大道100号", text(scan, R.id.change_company_address_text));

		save(scan);
		waitFor(() -> scan.isFinishing());
		// The user's info slots are read by number and hold the scanned fields after the save.
		assertEquals("陈七", user.text(1));
		assertEquals("丁公司", user.text(2));
		assertEquals("总监", user.text(3));
		assertEquals("chen@example.com", user.text(10));
		assertEquals("13500000007", user.text(22));
		assertEquals("上海市浦东新区世纪大道100号", user.text(6));
		// Slot 6 also gets valueStr2 with this latitude string alongside the address text.
		assertEquals("31.23457", user.infos.get(6).get("valueStr2").getAsString());
		assertEquals("陈七", PreferenceStore.loadUserInfo(scan).getRealname());
		// The scan screen's result refreshes my info, while the locally stored profile already
		// carries the scanned name.
		returnTo(myInfo, scan);
		assertEquals("陈七", text(myInfo, R.id.change_realname));
		assertEquals("丁公司", text(myInfo, R.id.change_company_name));
	}

	@Test
	public void aMapClusterListsItsCardsAndReloadsAnEditedOne() {
		Cards.Card card = card("吴九", "庚公司", "13700000009");
		// A card owned by another user, given empty data, joins the cluster to check that it is
		// not listed.
		Cards.Card notMine = server.cards.create(TestServer.newUser(phone(), "pw", "别人").id, new JsonObject());
		SerializableClusterItem cluster = new SerializableClusterItem();
		List<ClusterItem> items = new ArrayList<ClusterItem>();
		for (Cards.Card each : new Cards.Card[] {card, notMine}) {
			CloudCardDataEntity item = new CloudCardDataEntity();
			item.setAddressId(each.addressId);
			items.add(item);
		}
		cluster.setClusterItems(items);
		ActivityController<ConfluxMarkerListActivity> lists = Robolectric.buildActivity(ConfluxMarkerListActivity.class,
				ConfluxMarkerListActivity.createIntent(RuntimeEnvironment.getApplication(), cluster)).setup();
		ConfluxMarkerListActivity list = lists.get();
		// The title tap brings up the pager page whose card list is read from the pager's second
		// child.
		list.findViewById(R.id.where_people_title).performClick();
		ListView cards = (ListView) ((ViewPager) list.findViewById(R.id.viewPagerId)).getChildAt(1).findViewById(R.id.cloud_card_listview);
		// One row: only this user's card from the two cluster items appears.
		rows(cards, 1);
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		// Pausing the list before opening the card lets its resume after the edit reload the rows.
		lists.pause();
		DisplayCloudCardActivity view = next(list, DisplayCloudCardActivity.class);
		assertEquals("吴九", text(view, R.id.cloud_name_text));

		save(view);
		CompileCloudCardActivity edit = next(view, CompileCloudCardActivity.class);
		((EditText) edit.findViewById(R.id.change_name_edit)).setText("吴久");
		save(edit);
		waitFor(() -> edit.isFinishing());
		lists.resume();
		// After the edit finishes and the list resumes, its first row shows the changed name.
		waitFor(() -> "吴久".equals(((TextView) cards.getChildAt(0).findViewById(R.id.cloud_name_text)).getText().toString()));
	}

	@Test
	public void aScanFillsOnlyWhatTheCardHoldsAndACodeThatIsNoCardFails() throws Exception {
		CompileCloudCardActivity create = Robolectric.buildActivity(CompileCloudCardActivity.class).setup().get();
		((EditText) create.findViewById(R.id.change_company_edit)).setText("原公司");
		create.findViewById(R.id.reset_scan_card).performClick();
		// A vCard with only a name and two phone lines.
		takePhoto(create, "BEGIN:VCARD\nVERSION:3.0\nFN:郑十\nTEL:13100000010\nTEL:13100000011\nEND:VCARD");
		waitFor(() -> "郑十".equals(text(create, R.id.change_name_edit)));
		// Only the first phone is taken. Fields the card lacks are blank or, like the typed
		// company, keep what was there.
		assertEquals("13100000010", text(create, R.id.change_phone_number_edit));
		assertEquals("原公司", text(create, R.id.change_company_edit));
		assertEquals("", text(create, R.id.change_position_text));
		assertEquals("", text(create, R.id.change_email_edit));
		assertEquals("", text(create, R.id.change_company_address_text));

		create.findViewById(R.id.reset_scan_card).performClick();
		// A QR code holding text that is not a vCard fails like a photo with no code, leaving the
		// scanned name in place.
		takePhoto(create, "http://example.com/");
		waitFor(() -> "扫描失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("郑十", text(create, R.id.change_name_edit));
	}
}
