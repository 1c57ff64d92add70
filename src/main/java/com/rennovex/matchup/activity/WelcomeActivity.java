/*
 * Splash screen that shows the logo and starts an animation on it each time the screen resumes. An
 * animation listener object built with this activity reacts as the animation plays. jumpTo starts
 * a given activity and finishes this one, and on destroy DensityUtil.release is called with this
 * activity.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;

/**
 * @ClassName: WelcomeActivity
 * @Declaimer: 欢迎界面
 */
public class WelcomeActivity extends Activity {
    private ImageView logoView;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
    }

    /**
     * @Method: initViews
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化
     */
    private void initViews() {
        logoView = (ImageView) findViewById(R.id.welcome_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started in onResume rather than onCreate, so the animation plays again whenever the
        // screen comes back to the front.
        startLogoAnimation();
    }

    /**
     * @Method: startLogoAnimation
     * @Param: void
     * @Return: void
     * @Declaimer: 欢迎图片动画
     */
    private void startLogoAnimation() {
        Animation anim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.welcome_logo_anim);
        anim.setAnimationListener(new WelcomeAnimationListener(this));
        logoView.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DensityUtil.release(this);
    }

    /**
     * @Method: jumpTo
     * @Param: Class<?> cls
     * @Return: void
     * @Declaimer: 跳到指定Activity
     */
    protected void jumpTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Finishing right after startActivity takes the splash off the back stack, so Back from
        // the next screen does not return here.
        finish();
    }
}
