package mobile.framework.utils.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.WeakHashMap;

/**
 * Screen sizes, dp conversion, the soft keyboard and the version name. The input method manager
 * is kept per context while a screen uses it; release drops it when the screen is destroyed.
 */
public class DensityUtil {

	private static final WeakHashMap<Context, InputMethodManager> inputManagers = new WeakHashMap<Context, InputMethodManager>();

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	private static InputMethodManager inputManager(Context context) {
		InputMethodManager manager = inputManagers.get(context);
		if (manager == null) {
			manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManagers.put(context, manager);
		}
		return manager;
	}

	/** Hides the soft keyboard of the window that view is in. */
	public static void hideKeyboard(Context context, View view) {
		inputManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftInput(Context context, View view) {
		hideKeyboard(context, view);
	}

	public static void hideSoftKeyboard(Context context, View view) {
		hideKeyboard(context, view);
	}

	/** Focuses view and shows the soft keyboard for it. */
	public static void showSoftInput(Context context, View view) {
		view.requestFocus();
		inputManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void release(Context context) {
		inputManagers.remove(context);
	}

	/** versionName from the manifest, or "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
