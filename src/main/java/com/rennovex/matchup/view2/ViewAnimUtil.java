/*
 * Plays a short shrink-and-return scale animation on a view as touch feedback; both public methods
 * run the same animation.
 */
package com.rennovex.matchup.view2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按钮点击动画。
 */
public class ViewAnimUtil {

	private static final long CLICK_DURATION = 100L;

	/**
	 * 点击反馈：按钮缩小到85%再弹回，共200毫秒。
	 */
	public static void playClickAnimation(View view) {
		// Both pivots are 0.5 of the view's own size, so the view shrinks toward its centre.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(CLICK_DURATION);
		// One repeat in REVERSE mode plays forward once and then back once, so 100ms each way
		// gives the 200ms total.
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/**
	 * Same as playClickAnimation.
	 */
	public static void animateView(View view) {
		playClickAnimation(view);
	}
}
