/*
 * Hooks into activity creation so that each new activity's root view gets a global focus listener;
 * the input manager, both reflected fields and the reflected method are held once here and handed
 * unchanged to every listener it creates.
 */
package mobile.framework.utils.bitmap;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class InputMethodFocusCallbacks extends ActivityCallbacks
{
	final InputMethodManager inputManager;
	final Field servedViewField;
	final Field nextServedViewField;
	final Method finishInputMethod;

	/**
	 * The four handles are stored as given, with no null checks, so the caller must resolve them
	 * before registering these callbacks.
	 */
	InputMethodFocusCallbacks(InputMethodManager inputManager, Field servedViewField, Field nextServedViewField, Method finishInputMethod)
	{
		this.inputManager = inputManager;
		this.servedViewField = servedViewField;
		this.nextServedViewField = nextServedViewField;
		this.finishInputMethod = finishInputMethod;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		// Watch global focus changes on every newly created activity's root view
		InputMethodHelper.FocusChangeListener l = new InputMethodHelper.FocusChangeListener(inputManager, servedViewField, nextServedViewField, finishInputMethod);
		activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(l);
	}
}
