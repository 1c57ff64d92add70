package com.rennovex.matchup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: under Robolectric, its host, this launches the manifest's launcher activity
 * with the stub server running, lets the welcome animation end, follows the screens it opens and
 * prints the one it lands on. Its name is outside surefire's test pattern, so only
 * `mvn -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void launch() throws Exception {
		System.out.println("stub server at " + TestServer.get().url());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		for (int step = 0; intent != null && step < 5; step++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			System.out.println("started " + cls.getSimpleName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("landed on " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		System.out.println(indent + view.getClass().getSimpleName() + name + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
