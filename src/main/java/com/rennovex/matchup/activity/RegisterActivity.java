/*
 * Registers a new account from a phone number, password and SMS verification code, and holds the
 * login step that uses the same phone number and password. Taps on the code button, the password
 * eye icon and the start button all go through onClick. The start button validates the inputs
 * before requestRegister posts them. Each request is a LoginAwareJsonRequest added to the shared
 * RequestManager, with success and failure sent to separate listener objects that are given this
 * activity. handleLoginResponse parses a login reply, caches the phone number and chat password,
 * records the user id and moves on to RegisterInputInfoActivity; pending requests are cancelled in
 * onDestroy.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.LoginEntity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.CustomTitleBar;

import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements
        View.OnClickListener {


    protected CustomTitleBar titleBar;

    private LinearLayout registerLayout;

    private EditText phoneEdit;

    private TextView codeButton;

    private EditText codeEdit;

    private EditText passwordEdit;

    /**
     * 设置输入框是否显示密码
     */
    private boolean passwordVisible = false;


    private Button startButton;


    /**
     * Eye icon: it shows the _p drawable while the password is visible and the _n drawable while
     * it is masked, in step with passwordVisible.
     */
    ImageView passwordToggle;


    CheckBox privacyCheckBox;





    /**
     * 开始
     *
     * @param context
     */
    public static Intent launch(Context context) {
        // Starts the activity at once and also returns the intent it used, so a caller gets back
        // an intent that has already been launched.
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
        return intent;
    }

    /**
     * 页面初始化方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        // The title bar's back arrow is handled by RegisterBackClickListener, and taps on the
        // privacy text go to RegisterPrivacyClickListener. The checkbox itself is only read when
        // the start button is validated.
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new RegisterBackClickListener(this));

        privacyCheckBox = (CheckBox) findViewById(R.id.privacy_checkbox);
        findViewById(R.id.privacy_text).setOnClickListener(new RegisterPrivacyClickListener(this));

        registerLayout = (LinearLayout) findViewById(R.id.register_layout);
        // The whole register layout is given this activity as its click listener, but onClick has
        // no case for its id, so taps there do nothing.
        registerLayout.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.register_phonenumber);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        codeEdit = (EditText) findViewById(R.id.register_code);
        codeButton = (TextView) findViewById(R.id.register_code_btn);
        codeButton.setOnClickListener(this);

        startButton = (Button) findViewById(R.id.register_start);
        startButton.setOnClickListener(this);
        passwordToggle = (ImageView) findViewById(R.id.register_psd_look);
        passwordToggle.setOnClickListener(this);

    }

    /**
     * 注册
     */
    private void requestRegister() {
        // Shows the loading dialog, then posts the phone text as username together with the
        // password and the code as verificationcode. Success goes to RegisterResponseListener and
        // failure to RegisterFailureErrorListener.
        showLoadingDialog();
        String url = ServerUrls.BASE_URL + "v0/user/register/";
        JSONObject object = new JSONObject();
        try {
            object.put("username", phoneEdit.getText().toString());
            object.put("password", passwordEdit.getText().toString());
            object.put("verificationcode", codeEdit.getText().toString());
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(
                new LoginAwareJsonRequest(this, Request.Method.POST, url,
                        object.toString(), new RegisterResponseListener(this),
                        new RegisterFailureErrorListener(this)));
    }

    /**
     * 请求登录
     */
    final void requestLogin() {
        // Unlike requestRegister, no loading dialog is shown here. The reply goes to
        // RegisterResultListener and errors go to RegisterRetryErrorListener.
        String url = ServerUrls.BASE_URL + "v0/user/login/";
        JSONObject object = new JSONObject();
        try {
            object.put("username", phoneEdit.getText().toString());
            object.put("password", passwordEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(
                new LoginAwareJsonRequest(this, Request.Method.POST, url,
                        object.toString(), new RegisterResultListener(this),
                        new RegisterRetryErrorListener(this)));
    }

    /**
     * 处理登录请求响应
     *
     * @param response
     */
    void handleLoginResponse(String response) {
        // Gson maps the raw reply onto LoginEntity, and errCode from its result block picks the
        // branch. An errCode of 0 means success and 202 means a wrong password; any other code
        // leaves the screen as it is, with no message.
        LoginEntity entity = new Gson().fromJson(response, LoginEntity.class);
        int errCode = entity.getResult().getErrCode();
        // 登录成功
        if (errCode == 0) {
            // 缓存手机号码和聊天密码
            PreferenceUtils.putString2(this, "phoneNumber",
                    phoneEdit.getText().toString());
            // The password stored here is the chat password taken from the reply, not the one
            // typed in; it is saved under the key password.
            PreferenceUtils.putString2(this, "password",
                    entity.getData().getEasemobPassword());

            // 记录登录方式:login type
            UserInfo.setLoginType(this, 1);
            // 设置用户Id
            UserInfo.setUserId(this, entity.getData().getUserid());
            // The next screen is started before finish, so pressing back from it does not return
            // to registration.
            RegisterInputInfoActivity.start(this);
            finish();
        } else if (errCode == 202) {
            // 密码不正确
            ToastUtils.showLongToast(this, R.string.login_wrong_password);
        }

    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // Sends only the mobile field, exactly as typed, to the verification-code endpoint. The
        // reply goes to RegisterCodeResponseListener and errors go to RegisterCodeErrorListener.
        String url = ServerUrls.BASE_URL + "v0/user/register/requestverificationcode/";
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", phoneEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(
                new LoginAwareJsonRequest(this, Request.Method.POST, url,
                        object.toString(), new RegisterCodeResponseListener(this),
                        new RegisterCodeErrorListener(this)));
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.register_code_btn:
                requestVerificationCode();
                break;
            // 设置是否显示密码
            case R.id.register_psd_look:
                // Flips between masked and visible input and swaps the icon to match. For example,
                // when passwordVisible is false, the next tap switches to the visible-password
                // type with the _p icon.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle
                            .setImageResource(R.drawable.register_psd_look_n);
                    passwordEdit
                            .setInputType(InputType.TYPE_NUMBER_VARIATION_NORMAL
                                    | InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = passwordEdit.getText();
                    // Puts the cursor after the last character once the input type has changed, so
                    // typing carries on at the end of the text.
                    Selection.setSelection(etable, etable.length());
                } else {
                    passwordVisible = true;
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggle
                            .setImageResource(R.drawable.register_psd_look_p);
                    Editable etable = passwordEdit.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;
            // 注册注册
            case R.id.register_start:
                // The checks run in order: phone, password, code, then privacy consent. The first
                // failure shows its toast and returns, so one tap gives at most one message. Empty
                // means exactly "", so a field holding only spaces passes.
                if ("".equals(phoneEdit.getText().toString())) {
                    ToastUtils.showLongToast(RegisterActivity.this,
                            R.string.login_no_phonenumber);
                    return;
                }

                if ("".equals(passwordEdit.getText().toString())) {
                    ToastUtils.showLongToast(RegisterActivity.this,
                            R.string.login_no_password);
                    return;
                }

                if ("".equals(codeEdit.getText().toString())) {
                    ToastUtils.showLongToast(RegisterActivity.this,
                            R.string.login_no_repeat_password);
                    return;
                }
                if (!privacyCheckBox.isChecked()) {
                    ToastUtils.showLongToast(this, R.string.register_input_privacy);
                    return;
                }
                // Reached only when all four checks pass.
                requestRegister();
                break;

        }


    }


    @Override
    protected void onDestroy() {
        // cancelAll with this activity as the tag drops queued or running requests carrying that
        // tag, so Volley delivers none of their responses afterwards.
        super.onDestroy();
        // 取消请求队列中的所有请求
        RequestManager.getInstance(this).getRequestQueue().cancelAll(this);

    }

}
