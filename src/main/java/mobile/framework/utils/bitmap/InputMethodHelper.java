package mobile.framework.utils.bitmap;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keeps the input method manager from holding on to views of a closed screen.
 */
class InputMethodHelper
{
	/**
	 * When the focus leaves a window's views and nothing takes it, the input method manager may
	 * still serve the old view; its input is finished then, so it drops the view.
	 */
	static class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener
	{
		final InputMethodManager inputManager;
		final Field servedViewField;
		final Field nextServedViewField;
		final Method finishInputMethod;

		FocusChangeListener(InputMethodManager inputManager, Field servedViewField, Field nextServedViewField, Method finishInputMethod)
		{
			this.inputManager = inputManager;
			this.servedViewField = servedViewField;
			this.nextServedViewField = nextServedViewField;
			this.finishInputMethod = finishInputMethod;
		}

		@Override
		public void onGlobalFocusChanged(View oldFocus, View newFocus)
		{
			if (newFocus != null || oldFocus == null)
			{
				return;
			}
			try
			{
				Object served = servedViewField.get(inputManager);
				Object nextServed = nextServedViewField.get(inputManager);
				if (served == oldFocus || nextServed == oldFocus)
				{
					finishInputMethod.invoke(inputManager);
				}
			}
			catch (Exception e)
			{
				Logger.error("InputMethodHelper", "finishInput: " + e);
			}
		}
	}
}
