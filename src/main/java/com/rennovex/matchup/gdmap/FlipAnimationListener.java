/*
 * Animation listener that sets the final visibility of a FlipAnimator's left, back and right views
 * when a flip animation ends. When flipped, only the right view stays visible; otherwise the left
 * and back views show and the right view is hidden.
 */
package com.rennovex.matchup.gdmap;

import android.view.View;
import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {
    final FlipAnimator flipper;

    FlipAnimationListener(FlipAnimator flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // isFlipped is read when the animation ends, not when it starts.
        if (flipper.isFlipped) {
            flipper.leftView.setVisibility(View.GONE);
            flipper.backView.setVisibility(View.GONE);
            flipper.rightView.setVisibility(View.VISIBLE);
        } else {
            flipper.leftView.setVisibility(View.VISIBLE);
            flipper.backView.setVisibility(View.VISIBLE);
            flipper.rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
