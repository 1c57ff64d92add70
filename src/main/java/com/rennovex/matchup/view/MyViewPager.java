/*
 * ViewPager whose swiping can be switched off. When scrollable is false, touches are neither
 * intercepted nor handled, so drags never turn pages. Programmatic setCurrentItem calls are
 * unaffected.
 */
package com.rennovex.matchup.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	private boolean scrollable = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false lets the touch stream go unconsumed, so the pager never starts a drag.
		if (!scrollable) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollable) {
			// Not intercepting leaves events with the child pages when scrolling is disabled.
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}

	
}
