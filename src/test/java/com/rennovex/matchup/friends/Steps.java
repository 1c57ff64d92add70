package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.LoginActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Users;

/** Steps the friends tests share: fresh users, logging in, following a started screen. */
final class Steps {
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 90000));

	private Steps() {
	}

	static Users.User user(String name) {
		return TestServer.newUser(String.format("1770%07d", NEXT.incrementAndGet()), "pw123456", name);
	}

	/** Logs in on the login screen as a user does (app and chat); answers the main screen. */
	static MainActivity logIn(final Users.User user) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phonenumber)).setText(user.phone);
		((EditText) login.findViewById(R.id.login_password)).setText(user.password);
		login.findViewById(R.id.login_start).performClick();
		TestServer.waitFor(() -> login.isFinishing() && user.id.equals(EMChatManager.getInstance().getCurrentUser()));
		return follow(MainActivity.class);
	}

	/** Builds the next screen the app started (from any of its screens), which must be of class cls. */
	static <T extends Activity> T follow(Class<T> cls) {
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	/** The next intent the app started, which must open cls. */
	static Intent started(Class<? extends Activity> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
