/*
 * Covers the push side of the app. After a real login through the login screen, the JPush alias
 * must equal the user's id. An opened-notification broadcast, sent as the SDK would, must start
 * the screen chosen by the functionId in its extras JSON, with FLAG_ACTIVITY_NEW_TASK set.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.MatchHelperActivity;
import com.rennovex.matchup.activity.MyNewFriendsActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Users;

/** Job 6: pushes reach the user by the alias set after login; an opened one lands on its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void setUp() {
		// Called only for its setup of the stub server; the returned server is not used here.
		TestServer.get();
	}

	@Test
	public void theAliasIsTheUserAfterLogin() {
		Users.User me = Steps.user("推送");
		Steps.logIn(me);
		// Lets work queued on the main looper after login run before the alias is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(me.id, JPushInterface.getAlias());
	}

	@Test
	public void anOpenedNotificationLandsOnTheScreenOfItsFunction() {
		assertOpens("{\"functionId\":1}", MatchHelperActivity.class);
		assertOpens("{\"functionId\":2}", MyNewFriendsActivity.class);
		// functionId 3 and extras with no functionId both fall back to the main screen.
		assertOpens("{\"functionId\":3}", MainActivity.class);
		assertOpens("{}", MainActivity.class);
	}

	/** Broadcasts an opened notification as the push SDK does and checks the screen it starts. */
	private static void assertOpens(String extras, Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		// The app's package name is set as both category and package so the broadcast reaches the
		// app's own receiver.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Runs the receiver, which is what starts the activity checked next.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = Steps.started(screen);
		// Starting an activity from outside an activity context requires FLAG_ACTIVITY_NEW_TASK on
		// Android, so the receiver must set it.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
