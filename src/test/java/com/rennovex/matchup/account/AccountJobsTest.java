/*
 * Drives the account screens under Robolectric against the shared stub server: each test builds an
 * activity, types into and clicks its views, then checks the activity it starts, what the server
 * recorded and what the preferences hold. Screens are chained with next, which takes the intent an
 * activity already started, or with awaitNext, which first spins the main looper through waitFor
 * until a network reply makes the activity start one. Tests share one server, so each makes a
 * fresh phone number to keep its users apart. Waits end on an expected toast, intent or state and
 * fail after 15 seconds.
 */
package com.rennovex.matchup.account;

import static com.rennovex.matchup.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ForgetPsdActivity;
import com.rennovex.matchup.activity.GuideActivity;
import com.rennovex.matchup.activity.LoginActivity;
import com.rennovex.matchup.activity.LoginChooseActivity;
import com.rennovex.matchup.activity.RegisterActivity;
import com.rennovex.matchup.activity.RegisterInputInfoActivity;
import com.rennovex.matchup.activity.WelcomeActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.widget.BrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mobile.framework.utils.bitmap.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The account jobs from the start: welcome and guide, register, log in, forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		// TestServer.get starts the server once and sets the system properties the app reads for
		// its hosts, so it has to run before any activity is built.
		server = TestServer.get();
	}

	private static String phone() {
		// "138" plus eight digits: the microsecond count mod 89999999 lies in 0..89999998, and
		// adding 10000000 keeps it at eight digits; e.g. 123456789 gives 33456790, then 43456790,
		// so "13843456790".
		return "138" + (10000000 + (System.nanoTime() / 1000) % 89999999);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Builds the activity the given one started last. */
	private static Activity next(Activity activity, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent from the shadow's record, so each started
		// intent is seen once; null means nothing was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume so its views exist and can be
		// clicked.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Waits until the activity starts another one and builds it. */
	private static Activity awaitNext(final Activity activity, Class<? extends Activity> expected) {
		final Intent[] started = new Intent[1];
		// A lambda can't assign a local, so the intent it sees is kept in the one-element array;
		// the wait also consumes it.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	private static void endWelcome() {
		// Running the tasks due within the next 3 seconds lets the welcome animation end and the
		// welcome screen move on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void firstStartGoesFromWelcomeThroughTheGuideToTheLoginChoice() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		endWelcome();
		Activity guide = next(welcome, GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Idling lets the pager settle on the last page before its child is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		pager.getChildAt(2).performClick();
		next(guide, LoginChooseActivity.class);
		// Leaving the guide stores isFirstRun as 1; with that value the welcome screen goes to the
		// login screen instead of the guide.
		assertEquals(1, PreferenceUtils.getInt3(guide, "isFirstRun"));
	}

	@Test
	public void registerWithAnSmsCodeThenCompleteTheInfoWithAPickedPhoto() throws Exception {
		String phone = phone();
		Activity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
		choose.findViewById(R.id.login_register_phonenumber).performClick();
		Activity register = next(choose, RegisterActivity.class);

		// Tapping the privacy text opens the browser on the privacy page and leaves the checkbox
		// checked.
		register.findViewById(R.id.privacy_text).performClick();
		Intent browser = shadowOf(register).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertTrue(browser.getStringExtra("url").contains("privacy"));
		assertTrue(((CheckBox) register.findViewById(R.id.privacy_checkbox)).isChecked());

		type(register, R.id.register_phonenumber, phone);
		register.findViewById(R.id.register_code_btn).performClick();
		// The code request is answered off the main thread; the server records the code it sent,
		// and the test types it back.
		waitFor(() -> server.users.sentCode(phone) != null);
		type(register, R.id.register_code, server.users.sentCode(phone));
		type(register, R.id.register_password, "secret1");
		register.findViewById(R.id.register_start).performClick();
		Activity info = awaitNext(register, RegisterInputInfoActivity.class);
		Users.User user = server.users.byPhone(phone);
		assertEquals("secret1", user.password);

		// a photo from the device's gallery, uploaded to the image store
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// A 40x40 PNG in the public pictures directory gives the media picker one photo to list.
		pictures.mkdirs();
		File photo = new File(pictures, "me.png");
		FileOutputStream out = new FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		info.findViewById(R.id.create_camera_option).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The picker's result is handed to the info screen as if it had returned from the picker.
		shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		type(info, R.id.create_group_name, "林小雨");
		info.findViewById(R.id.title_bar).findViewById(R.id.ctb_right_layout).performClick();
		awaitNext(info, MainActivity.class);
		// typeId 1 holds the name, as newUser writes it; the value under 12 must name an uploaded
		// file the server stores.
		assertEquals("林小雨", user.text(1));
		String avatar = user.text(12);
		assertTrue(avatar, avatar.startsWith("avatars-"));
		assertNotNull(server.accounts.file(avatar));
		assertTrue(PreferenceUtils.getBoolean2(info, "userState", false));
	}

	@Test
	public void registerRefusesARepeatedPhoneAndAWrongCode() {
		Users.User existing = TestServer.newUser(phone(), "pw", "已注册");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((CheckBox) register.findViewById(R.id.privacy_checkbox)).setChecked(true);
		type(register, R.id.register_password, "pw2");
		type(register, R.id.register_phonenumber, existing.phone);
		type(register, R.id.register_code, "000000");
		register.findViewById(R.id.register_start).performClick();
		waitFor(() -> register.getString(R.string.register_duplicate).equals(ShadowToast.getTextOfLatestToast()));

		String phone = phone();
		// The new phone has a code on the server, so registration fails on the wrong code, and no
		// user is created.
		server.users.sendCode(phone);
		type(register, R.id.register_phonenumber, phone);
		type(register, R.id.register_code, "wrong!");
		register.findViewById(R.id.register_start).performClick();
		waitFor(() -> register.getString(R.string.register_ver_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, server.users.byPhone(phone));
	}

	@Test
	public void logInWithPhoneAndPasswordAndTheFieldsItChecks() {
		Users.User user = TestServer.newUser(phone(), "right", "登录者");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the title bar starts below the translucent status bar
		int[] titleBar = new int[2];
		((View) login.findViewById(R.id.common_back).getParent()).getLocationInWindow(titleBar);
		// With a translucent status bar the title bar's top edge must sit exactly at the status
		// bar's height.
		assertTrue(DeviceUtils.getStatusBarHeight(login) > 0);
		assertEquals(DeviceUtils.getStatusBarHeight(login), titleBar[1]);
		login.findViewById(R.id.login_start).performClick();
		// An empty phone or password is refused on the screen itself, so the toast is there at
		// once, without a wait.
		assertEquals(login.getString(R.string.login_no_phonenumber), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_phonenumber, user.phone);
		login.findViewById(R.id.login_start).performClick();
		assertEquals(login.getString(R.string.login_no_password), ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_start).performClick();
		waitFor(() -> login.getString(R.string.login_wrong_password).equals(ShadowToast.getTextOfLatestToast()));
		// A rejected login starts no screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		// a phone without an account gets the same answer
		ShadowToast.reset();
		type(login, R.id.login_phonenumber, phone());
		login.findViewById(R.id.login_start).performClick();
		waitFor(() -> login.getString(R.string.login_wrong_password).equals(ShadowToast.getTextOfLatestToast()));
		// The real phone is put back before the right password is tried.
		type(login, R.id.login_phonenumber, user.phone);

		type(login, R.id.login_password, "right");
		login.findViewById(R.id.login_start).performClick();
		awaitNext(login, MainActivity.class);
		assertEquals(user.id, PreferenceUtils.getString2(login, "userid"));
		// A successful login closes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgotPasswordSetsANewOneThatLogsIn() {
		Users.User user = TestServer.newUser(phone(), "old", "忘记了");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_psd).performClick();
		Activity forget = next(login, ForgetPsdActivity.class);
		type(forget, R.id.forget_phonenumber, user.phone);
		forget.findViewById(R.id.forget_code_btn).performClick();
		// The register_code toast shows the code was sent, so the server now holds it for this
		// phone.
		waitFor(() -> forget.getString(R.string.register_code).equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.forget_code, server.users.sentCode(user.phone));
		type(forget, R.id.forget_password, "new");
		forget.findViewById(R.id.forget_start).performClick();
		waitFor(() -> forget.isFinishing());
		assertEquals(forget.getString(R.string.forget_change_success), ShadowToast.getTextOfLatestToast());

		// The first login screen is still alive and is reused with the new password.
		type(login, R.id.login_phonenumber, user.phone);
		type(login, R.id.login_password, "new");
		login.findViewById(R.id.login_start).performClick();
		awaitNext(login, MainActivity.class);
	}

	@Test
	public void anExpiredSessionLogsOutAndOpensTheLoginChoice() {
		Users.User user = TestServer.newUser(phone(), "pw", "过期了");
		TestServer.loginAs(RuntimeEnvironment.getApplication(), user);
		// Ending the user's sessions makes the stored cookie stale, so the next request gets 401
		// and LoginAwareJsonRequest logs out, clears the cookie and opens the login choice.
		server.users.endSessions(user);
		RegisterInputInfoActivity info = Robolectric.buildActivity(RegisterInputInfoActivity.class).setup().get();
		type(info, R.id.create_group_name, "新名字");
		info.findViewById(R.id.title_bar).findViewById(R.id.ctb_right_layout).performClick();
		final Intent[] started = new Intent[1];
		// The login choice is started from the application context with a new task, so its intent
		// is recorded on the application, not on the activity.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(LoginChooseActivity.class.getName(), started[0].getComponent().getClassName());
		// The status extra is set to true for a start caused by an expired session.
		assertTrue(started[0].getBooleanExtra("status", false));
		assertTrue(!PreferenceUtils.getBoolean2(info, "userState", true));
		// The rejected save leaves the name on the server unchanged.
		assertEquals("过期了", user.text(1));
	}

	@Test
	public void welcomeRoutesByFirstRunAndLoginState() {
		Users.User user = TestServer.newUser(phone(), "pw", "回来了");
		// Past the guide but logged out, welcome goes to the login screen; after loginAs it goes
		// straight to the main screen.
		PreferenceUtils.putInt2(RuntimeEnvironment.getApplication(), "isFirstRun", 1);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		endWelcome();
		next(welcome, LoginActivity.class);

		TestServer.loginAs(RuntimeEnvironment.getApplication(), user);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		endWelcome();
		next(welcome, MainActivity.class);
	}
}
