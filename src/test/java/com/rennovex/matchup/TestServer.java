package com.rennovex.matchup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import mobile.framework.utils.bitmap.PreferenceUtils;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The stub server for a test run: started once on a free loopback port, with the app's settings
 * (server, file host, preset group avatars, upload host, card-scan service, invite link pages) pointed at it before the app reads them.
 */
public final class TestServer {
	private static StubServer server;

	private TestServer() {
	}

	public static synchronized StubServer get() {
		if (server == null) {
			try {
				server = new StubServer(0).start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			String url = server.url();
			System.setProperty("app.server.url", url);
			System.setProperty("app.file.url", url + "files/");
			System.setProperty("app.avatar.url", url + "files/");
			System.setProperty("app.qiniu.upHost", url + "qiniu/upload/");
			System.setProperty("app.bcr.url", url + "bcr/?size=");
			System.setProperty("app.invite.url", url);
		}
		return server;
	}

	/** A registered user with the given phone, password and name (typeId 1) on the server. */
	public static Users.User newUser(String phone, String password, String name) {
		Users.User user = get().users.create();
		user.phone = phone;
		user.password = password;
		JsonObject item = new JsonObject();
		item.addProperty("typeId", 1);
		item.addProperty("valueStr", name);
		get().users.saveInfo(user, item);
		return user;
	}

	/** Puts the app in the state a login leaves: past the guide, logged in as user, with a session. */
	public static void loginAs(Context context, Users.User user) {
		PreferenceUtils.putInt2(context, "isFirstRun", 1);
		PreferenceUtils.putBoolean2(context, "userState", true);
		PreferenceUtils.putString2(context, "userid", user.id);
		PreferenceUtils.putString2(context, "password", user.password);
		PreferenceUtils.putString2(context, "save_cookie", "sessionid=" + get().users.newSession(user));
	}

	/** Runs the main looper until done answers true (network replies arrive on other threads). */
	public static void waitFor(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
