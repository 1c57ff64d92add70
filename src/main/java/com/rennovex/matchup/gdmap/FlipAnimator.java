/*
 * Starts a fold animation on two views as soon as it is constructed: one view folds out while the
 * other folds in, both over 800 ms, and both keep their end state. isFlipped decides which of the
 * left and right views does which, and FlipAnimationListener sets the final visibilities when the
 * fold-out ends.
 */
package com.rennovex.matchup.gdmap;

import android.view.View;
import android.view.animation.Animation;

import com.rennovex.matchup.animation.FoldLeftOutAnimation;
import com.rennovex.matchup.animation.FoldRightInAnimation;

public class FlipAnimator {
	private float flipAngle = 210.0f;
	View backView;
	View leftView;
	View rightView;
	boolean isFlipped;
	private View frontView;

	public FlipAnimator(View frontView,View backView, View leftView, View rightView, boolean isFlipped) {
		super();
		this.frontView = frontView;
		this.backView = backView;
		this.leftView = leftView;
		this.rightView = rightView;
		this.isFlipped = isFlipped;
		FoldLeftOutAnimation r_l = new FoldLeftOutAnimation();
		r_l.setDuration(800);
		r_l.setFillAfter(true);
		r_l.setAnimationListener(animationListener);
		FoldRightInAnimation l_r;
		l_r = new FoldRightInAnimation();
		l_r.setDuration(800);
		l_r.setFillAfter(true);
		if (isFlipped) {
			rightView.startAnimation(r_l);
			leftView.startAnimation(l_r);
		} else {
			leftView.startAnimation(r_l);
			rightView.startAnimation(l_r);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it.
	 */
	Animation.AnimationListener animationListener = new FlipAnimationListener(this);
}
