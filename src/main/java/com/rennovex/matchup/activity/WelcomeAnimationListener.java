/*
 * Chooses the next screen once the welcome animation ends. A stored isFirstRun of 1 leads to the
 * main screen for a logged-in user and to login otherwise. Any other value leads to the guide.
 */
package com.rennovex.matchup.activity;

import android.view.animation.Animation;

import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.UserInfo;
import mobile.framework.utils.bitmap.PreferenceUtils;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity mActivity) {
        activity = mActivity;
    }

    /**
     * Start and repeat need no action; only the end of the animation triggers navigation.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PreferenceUtils.getInt3(activity.getApplicationContext(), "isFirstRun") == 1) {
            if (!UserInfo.isLogin(activity.getApplicationContext())) {
                activity.jumpTo(LoginActivity.class);
            } else {
                activity.jumpTo(MainActivity.class);
            }
        } else {
            activity.jumpTo(GuideActivity.class);
        }
    }
}
