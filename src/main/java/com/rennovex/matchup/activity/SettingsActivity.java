/*
 * Settings screen offering password change, a version code dialog, an about page and logout.
 * onCreate joins AppManager, binds the rows and builds the title bar, and then builds both dialogs
 * once. onClick only shows the prebuilt dialogs, so they must exist before any row can be clicked.
 * logoutUser is package-visible and final. It queues the logout request, resets the push alias
 * with this activity as the callback, finishes every activity AppManager tracks and opens the
 * login screen. onDestroy dismisses and drops both dialogs and cancels requests tagged with a
 * fixed string.
 */
package com.rennovex.matchup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.widget.BrowserActivity;
import com.rennovex.matchup.widget.CommonDialog;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONObject;

import java.util.Set;

/**
 * @ClassName: SettingsActivity
 * @Declaimer: 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, TagAliasCallback {
    private TextView changePsdView, versionView, aboutView, logoutView;
    private CustomTitleBar titleBar;
    Dialog codeDialog;
    Dialog logoutDialog;

	/**
	 * @Method: newIntent
	 * @Param: 
	 * @Return: Intent
	 * @Declaimer: 跳到设置界面
	 */
    public static Intent newIntent(Context ct) {
        // Starts the activity as well as returning the intent; starting the returned intent again
        // opens a second copy.
        Intent i = new Intent(ct, SettingsActivity.class);
        ct.startActivity(i);
        return i;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        AppManager.getInstance().addActivity(mActitity);

        // initViews binds the rows, and the dialogs they open are built just after it; onClick
        // calls show() on them without null checks, so these calls have to stay in onCreate ahead
        // of any click.
        initViews();
        initTitleBar();
        initLogoutDialog();
        initCodeDialog();
    }

    /**
     * @Method: initTitleBar
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化标题
     */
    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        // Back in the title bar is handled by a separate listener object that receives this
        // activity.
        titleBar.setLeftLayoutClickListener(new SettingsExitClickListener(this));
    }

    /**
     * @Method: initCodeDialog
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化二维码提示框
     */
    private void initCodeDialog() {
        // Inflated with a null parent, so the root layout parameters from the layout file are not
        // applied; the dialog size comes from setSize instead.
        View contentView = getLayoutInflater().inflate(R.layout.dailog_setting_code_item, null);
        codeDialog = new CommonDialog.Builder(this)
                .setContentView(contentView)
                .setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .setStyle(R.style.pop_dialog).createDialog();
        View view = contentView.findViewById(R.id.code_layout);

        // A tap on the code layout inside the dialog goes to a listener object, and a touch
        // outside the dialog cancels it as set below.
        view.setOnClickListener(new SettingsDismissClickListener(this));
        codeDialog.getWindow().setGravity(Gravity.CENTER);
        codeDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * @Method: initLogoutDialog
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化退出框
     */
    private void initLogoutDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dailog_setting_logout_item, null);
        // Full width, with a height of 160 as passed to CommonDialog; it is placed at the bottom
        // of the window below.
        logoutDialog = new CommonDialog.Builder(this).setContentView(contentView)
                .setSize(LayoutParams.MATCH_PARENT, 160)
                .setStyle(R.style.pop_dialog).createDialog();
        View view = contentView.findViewById(R.id.settings_out_ok);
        View cancel = contentView.findViewById(R.id.settings_out_dialog_cancel);
        // The confirm and cancel buttons each get their own listener object built with this
        // activity.
        view.setOnClickListener(new SettingsConfirmClickListener(this));
        cancel.setOnClickListener(new SettingsCancelClickListener(this));

        logoutDialog.getWindow().setGravity(Gravity.BOTTOM);
        logoutDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * @Method: initViews
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化
     */
    private void initViews() {
        changePsdView = (TextView) findViewById(R.id.settings_change_psd);
        // The change-password row is hidden when isLoginType returns 0. It still gets the click
        // listener, so it would respond if it were made visible again.
        if (UserInfo.isLoginType(getApplicationContext()) == 0) {
            changePsdView.setVisibility(View.GONE);
        }
        changePsdView.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.settings_version);
        versionView.setOnClickListener(this);
        // The version row shows the settings_version string formatted with the version name that
        // DensityUtil reads for this app.
        versionView.setText(getResources().getString(R.string.settings_version, DensityUtil.getVersionName((Context) this)));
        aboutView = (TextView) findViewById(R.id.settings_about);
        aboutView.setOnClickListener(this);
        logoutView = (TextView) findViewById(R.id.settings_login_out);
        logoutView.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_change_psd:
                Intent intent = new Intent(SettingsActivity.this, ForgetPsdActivity.class);
                // Opens ForgetPsdActivity with the extra "type" set to 0.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.settings_version:
                codeDialog.show();
                break;
            case R.id.settings_about:
                Intent i = new Intent(getApplicationContext(), BrowserActivity.class);
                // The about row opens BrowserActivity with a fixed page address passed under the
                // "url" extra.
                i.putExtra("url", "http://app.example/appinfo/about/");
                startActivity(i);
                break;
            case R.id.settings_login_out:
                // Logout only shows the confirm dialog here; nothing is sent until logoutUser
                // runs.
                logoutDialog.show();
                break;
        }
    }

    /**
     * @Method: requestLogout
     * @Param: 
     * @Return: void
     * @Declaimer: 请求退出
     */
    private void requestLogout() {
        String url = ServerUrls.BASE_URL + "v0/user/logout/";
        Response.Listener<JSONObject> listener = new SettingsExitResponseListener(this);

        Response.ErrorListener errorListener = new SettingsExitErrorListener(this);

        // The GET is only queued and returns at once; its reply and error go to the exit listener
        // classes.
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url,
                listener, errorListener));
    }

    /**
     * @Method: logoutUser
     * @Param: 
     * @Return: void
     * @Declaimer: 退出登录
     */
    final void logoutUser() {
        // The steps run in this order: queue the request, reset the alias, finish all tracked
        // activities, then open login. Because the request is only queued, the teardown does not
        // wait for the server.
        requestLogout();
        // This activity is the TagAliasCallback, so the push SDK reports the outcome of the alias
        // change to gotResult.
        JPushInterface.setAlias(mActitity.getApplicationContext(), "", this);

        AppManager.getInstance().finishAll(mActitity.getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the destroyed window, and the
        // fields are nulled afterwards so the dialogs can be released.
        if (codeDialog != null) {
            codeDialog.dismiss();
            codeDialog = null;
        }
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        // Cancels only requests tagged "VolleyPatterns"; requests carrying any other tag keep
        // running.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        // Only logs the alias that the SDK reports; responseCode and tags are ignored.
        Logger.info("share", "share-------out-----jpush--Alias---:" + alias);
    }
}
