/*
 * Entry screen offering WeChat login, phone login and registration. Phone login and registration
 * open their own activities, and WeChat login asks the WeChat client to authorize, while a
 * receiver for BCR_WX_LOGIN_ACTION stays registered for the activity's whole lifetime.
 * handleLoginResponse parses a login reply, signs in to the chat SDK and stores the session with
 * login type 0. The "status" extra marks an expired session and makes each resume show a relogin
 * toast, and pressing Back twice within two seconds exits the app.
 */
package com.rennovex.matchup.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.LoginEntity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.wxapi.WeChatShare;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.PreferenceUtils;

import java.util.Timer;

public class LoginChooseActivity extends Activity implements View.OnClickListener {

    private Button phoneLoginButton;
    private TextView registerText;
    private LinearLayout wechatLoginLayout;
    private boolean sessionExpired = false;

    /**
     * Static, so the double-back state is shared by every instance and survives recreating this
     * screen within the two-second window.
     */
    static Boolean backPressedOnce = Boolean.valueOf(false);

    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay balanced, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    BroadcastReceiver wxLoginReceiver = new LoginWxReceiver(this);

    public static Intent createIntent(Context context, boolean status) {
        Intent intent = new Intent(context, LoginChooseActivity.class);
        intent.putExtra("status", status);
        return intent;
    }

    /**
     * Same success handling as LoginActivity except that the login type is 0, no phone number is
     * saved and this screen is not finished, so Back from MainActivity returns here. Codes other
     * than 0 and 202 are ignored.
     */
    final void handleLoginResponse(String message) {
        Gson gson = new Gson();
        LoginEntity entity = gson.fromJson(message, LoginEntity.class);
        if (entity.getResult().getErrCode() == 0) {
            ToastUtils.showLongToast(this, R.string.login_login_success);
            //登录成功后,利用此用户名密码去登陆easemob
            EaseChatManager.getInstance().login(entity.getData().getUserid(), entity.getData().getEasemobPassword());
            PreferenceUtils.putString2(this, "password", entity.getData().getEasemobPassword());
            UserInfo.setLogin(this, true);
            UserInfo.setLoginType(this, 0);
            UserInfo.setUserId(this, entity.getData().getUserid());
            startActivity(new Intent(this, MainActivity.class));
        } else if (entity.getResult().getErrCode() == 202) {
            ToastUtils.showLongToast(this, R.string.login_wrong_password);
            Logger.debug(entity.getResult().getErrMsg());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choose);
        initViews();
        // Defaults to false when the extra is absent; onNewIntent does not read it again, so the
        // value from onCreate stays.
        sessionExpired = getIntent().getBooleanExtra("status", false);
        // Registers with AppManager, whose exitApp the double-back path calls.
        AppManager.getInstance().addActivity(this);
        registerWxReceiver();
    }

    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BCR_WX_LOGIN_ACTION");
        // From Android 13 the export flag can be passed, and NOT_EXPORTED limits delivery to
        // broadcasts sent by this app; older releases take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter);
        }
    }

    private void initViews() {
        wechatLoginLayout = (LinearLayout) findViewById(R.id.login_choose_wechat_login);
        wechatLoginLayout.setOnClickListener(this);
        phoneLoginButton = (Button) findViewById(R.id.login_choose_phonenumber);
        phoneLoginButton.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.login_register_phonenumber);
        registerText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the expired-session toast reappears each time the screen comes
        // back to the front.
        if (sessionExpired) {
            ToastUtils.showCenteredToast(this, "登录过期，请重新登录！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register_phonenumber:
                RegisterActivity.launch(this);
                break;
            case R.id.login_choose_phonenumber:
                LoginActivity.launch(this);
                break;
            case R.id.login_choose_wechat_login:
                startWechatLogin();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DensityUtil.release(this);
        unregisterReceiver(wxLoginReceiver);
    }

    /**
     * 开始微信登陆
     */
    private void startWechatLogin() {
        final WeChatShare wechat = new WeChatShare(this);
        if (!wechat.isInstalled()) {
            ToastUtils.showLongToast(this, "请安装微信");
        } else {
            wechat.login();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The first press sets the flag, shows a toast and schedules LoginChooseResetTask on a new
     * Timer after 2000 ms; a second press before then calls exitApp.
     */
    private void handleBackPress() {

        if (backPressedOnce.booleanValue()) {
            AppManager.getInstance().exitApp();
        } else {
            backPressedOnce = Boolean.valueOf(true);
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new LoginChooseResetTask(this), 2000L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key without calling the base onKeyDown, so Back reaches only
        // handleBackPress here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }

        return false;
    }

}
