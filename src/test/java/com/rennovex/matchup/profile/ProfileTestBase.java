package com.rennovex.matchup.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.WelcomeActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;
import stubserver.Users;

/** What the profile tests share: the server, the program's start, and moving between screens. */
abstract class ProfileTestBase {
	StubServer server;
	Application app;
	private static int phones = 0;
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	/** A new user with a phone number no other test uses. */
	static Users.User user(String name) {
		return TestServer.newUser(String.format("1390005%04d", ++phones), "pw", name);
	}

	/** Stores a text item ({valueStr, valueStr2, valueStr3}) of the user on the server. */
	static void info(Users.User user, int typeId, String... values) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", typeId);
		for (int i = 0; i < values.length; i++) {
			item.addProperty(i == 0 ? "valueStr" : "valueStr" + (i + 1), values[i]);
		}
		TestServer.get().users.saveInfo(user, item);
	}

	/** Stores a list item (valueStrArray) of the user on the server. */
	static void list(Users.User user, int typeId, String... values) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", typeId);
		JsonArray array = new JsonArray();
		for (String value : values) {
			array.add(value);
		}
		item.add("valueStrArray", array);
		TestServer.get().users.saveInfo(user, item);
	}

	/** A stored field of a typeId's item ("" when not stored). */
	static String stored(Users.User user, int typeId, String field) {
		JsonObject item = user.infos.get(typeId);
		return item == null || !item.has(field) ? "" : item.get(field).getAsString();
	}

	/** The stored list of a typeId. */
	static List<String> stored(Users.User user, int typeId) {
		return Users.strings(Users.list(user.infos.get(typeId)));
	}

	/** The program's start for a logged-in user: the welcome screen, then the main screen it opens. */
	Activity start(Users.User me) {
		TestServer.loginAs(app, me);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		CONTROLLERS.clear();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The screen from opened last (for a result or not), built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Every start is listed both as started and as started for a result.
		shadowOf(from).getNextStartedActivityForResult();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		return controller.get();
	}

	/** Brings a screen back to the front, as when the screen above it closes. */
	static void resume(Activity activity) {
		CONTROLLERS.get(activity).pause().resume();
	}

	/** Taps the title bar's right button ("保存", "完成", "发送"). */
	static void titleRight(Activity activity) {
		activity.findViewById(R.id.ctb_right_layout).performClick();
	}

	/** Waits until the editor closes and hands its result to the screen that opened it. */
	static void finished(final Activity editor, Activity caller) {
		TestServer.waitFor(editor::isFinishing);
		ShadowActivity shadow = shadowOf(editor);
		shadowOf(caller).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts shown in a view and its children, in order. */
	static List<String> texts(View view) {
		List<String> list = new ArrayList<String>();
		if (view instanceof TextView) {
			list.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return list;
	}

	/** The first view of a class in a view and its children. */
	static View withClass(View view, Class<? extends View> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withClass(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The child of a view group whose text is the given one. */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
