/*
 * Drives SettingsActivity for a logged-in user: the change-password row, the version label with
 * its QR-code dialog, the about page, and logout behind a confirm dialog. The login type is set
 * with UserInfo.setLoginType before each SettingsActivity is built. A second settings screen is
 * built after switching the type to check that the password row is hidden.
 */
package com.rennovex.matchup.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ForgetPsdActivity;
import com.rennovex.matchup.activity.LoginActivity;
import com.rennovex.matchup.activity.SettingsActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.widget.BrowserActivity;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import mobile.framework.utils.bitmap.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;

/** Settings: change password, the version's QR code, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void changePasswordVersionCodeAndAbout() throws Exception {
		Users.User me = MeTabTest.newUser("设置甲");
		TestServer.loginAs(app, me);
		// Login type 1 is the case where the password row is present; type 0 is checked at the
		// end.
		UserInfo.setLoginType(app, 1);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		settings.findViewById(R.id.settings_change_psd).performClick();
		Intent change = shadowOf(settings).getNextStartedActivity();
		// The default of -1 makes a missing extra fail the check; the value under typeKey must be
		// 0. The ForgetPsdActivity built from that intent then shows the change-password title.
		assertEquals(0, change.getIntExtra(ForgetPsdActivity.typeKey, -1));
		ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class, change).setup().get();
		assertEquals("修改密码", ((TextView) forget.findViewById(R.id.forget_title)).getText().toString());

		TextView version = (TextView) settings.findViewById(R.id.settings_version);
		assertEquals("当前版本 1.0", version.getText().toString());
		version.performClick();
		Dialog code = ShadowDialog.getLatestDialog();
		assertTrue(code.isShowing());
		ImageView image = (ImageView) code.findViewById(R.id.code_imge);
		// getCreatedFromResId gives the resource the dialog image came from. The test decodes that
		// raw PNG with ImageIO and ZXing's QRCodeReader, so the check is on the encoded text, not
		// on the pixels.
		int res = shadowOf(image.getDrawable()).getCreatedFromResId();
		// the code scans to the download page
		InputStream png = app.getResources().openRawResource(res);
		BufferedImage qr = ImageIO.read(png);
		// getRGB fills a packed ARGB array row by row with scansize equal to the width, which is
		// the layout RGBLuminanceSource takes.
		int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals("http://app.example/appinfo/download/", text);
		// Clicking the dialog's layout dismisses it.
		code.findViewById(R.id.code_layout).performClick();
		assertFalse(code.isShowing());

		settings.findViewById(R.id.settings_about).performClick();
		Intent about = shadowOf(settings).getNextStartedActivity();
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, about).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.browser_webview);
		// The about row starts BrowserActivity. The shadow WebView records the last URL the
		// activity loaded.
		assertEquals("http://app.example/appinfo/about/", shadowOf(web).getLastLoadedUrl());

		// a WeChat account (login type 0) has no password to change
		UserInfo.setLoginType(app, 0);
		SettingsActivity wechat = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, wechat.findViewById(R.id.settings_change_psd).getVisibility());
	}

	@Test
	public void logoutEndsTheSessionClearsTheAliasAndShowsLogin() {
		Users.User me = MeTabTest.newUser("设置乙");
		TestServer.loginAs(app, me);
		// The stored cookie starts with "sessionid="; stripping that prefix gives the id the
		// server is asked about after logout.
		String session = PreferenceUtils.getString2(app, "save_cookie").substring("sessionid=".length());
		// An alias is set first, so the empty alias after logout shows that logout cleared it.
		JPushInterface.setAlias(app, me.id, null);
		// MainActivity is built as well so the test can check that logout finishes it too, not
		// just settings.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		// cancelling keeps everything as it was
		settings.findViewById(R.id.settings_login_out).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel dismisses the dialog and leaves the settings screen open.
		dialog.findViewById(R.id.settings_out_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(settings.isFinishing());

		settings.findViewById(R.id.settings_login_out).performClick();
		// Clicks ok on the dialog fetched before the cancel, so the test relies on the second row
		// click showing that same Dialog instance again.
		dialog.findViewById(R.id.settings_out_ok).performClick();
		assertFalse(dialog.isShowing());
		TestServer.waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server no longer maps the old session id to a user.
		assertNull(server.users.bySession(session));
		assertEquals("", JPushInterface.getAlias());
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertNotNull(login);
		// After logout, settings starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
