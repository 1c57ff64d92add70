/*
 * Phone-and-password login screen. The phone field is prefilled from preferences; the start button
 * checks that both fields are non-empty, then login posts them as JSON and handleLoginResponse
 * parses the server's reply. On success it signs in to the chat SDK, stores the session in
 * UserInfo and preferences, and replaces itself with MainActivity.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.LoginEntity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPsdText;
	private ImageView backButton;
	private static final int REQUEST_CODE = 1000;
	public static final String USER_RESULT_KEY = "USER_RESULT";
	public static final String PSD_RESULT_KEY = "PSD_RESULT";

	/**
	 * Starts the activity itself and also returns the intent; a caller that starts the returned
	 * intent again opens a second copy.
	 */
	public static Intent launch(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.login_phonenumber);
		// The prefill comes from the value saved after the last successful login.
		phoneEdit.setText(PreferenceUtils.getString2(this, "phoneNumber"));
		passwordEdit = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_start);
		loginButton.setOnClickListener(this);
		forgetPsdText = (TextView) findViewById(R.id.login_forget_psd);
		forgetPsdText.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.common_back);
		backButton.setOnClickListener(this);
	}


	private void login() {
		showLoadingDialog();
		String url = ServerUrls.BASE_URL + "v0/user/login/";
		JSONObject object = new JSONObject();
		// put with a non-null key and a String value does not throw in practice; the catch only
		// satisfies the checked exception.
		try {
			object.put("username", phoneEdit.getText().toString());
			object.put("password", this.passwordEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// method 1: POST
		RequestManager.getInstance(this).addRequest(
				new LoginAwareJsonRequest(this, Request.Method.POST, url, object.toString(),
						new LoginShareResponseListener(this), new LoginShareErrorListener(this)));
	}


	/**
	 * errCode 0 means success and 202 means a wrong password; any other code shows nothing. On
	 * success the Easemob login uses the returned user id and chat password, the stored "password"
	 * is that chat password rather than the typed one, and login type 1 marks a phone login, where
	 * LoginChooseActivity stores 0.
	 */
	void handleLoginResponse(String response) {
		Gson gson = new Gson();
		LoginEntity entity = gson.fromJson(response, LoginEntity.class);
		if (entity.getResult().getErrCode() == 0) {
			ToastUtils.showLongToast(this, R.string.login_login_success);
			//登录成功后,利用此用户名密码去登陆easemob
			EaseChatManager.getInstance().login(entity.getData().getUserid(), entity.getData().getEasemobPassword());
			UserInfo.setLogin(this, true);
			// Saved so that initViews can prefill the field next time.
			PreferenceUtils.putString2(this, "phoneNumber", phoneEdit.getText().toString());
			PreferenceUtils.putString2(this, "password", entity.getData().getEasemobPassword());
			UserInfo.setLoginType(this, 1);
			UserInfo.setUserId(this, entity.getData().getUserid());
			startActivity(new Intent(this, MainActivity.class));
			// Finished so that Back from MainActivity does not return to the login form.
			finish();
		} else if (entity.getResult().getErrCode() == 202) {
			ToastUtils.showLongToast(this, R.string.login_wrong_password);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			DensityUtil.hideKeyboard(this, v);
			break;
		case R.id.login_start:
			// Only exactly empty strings are rejected; whitespace-only input is sent to the
			// server.
			if ("".equals(phoneEdit.getText().toString())) {
				ToastUtils.showLongToast(this, R.string.login_no_phonenumber);
			} else if ("".equals(passwordEdit.getText().toString())) {
				ToastUtils.showLongToast(this, R.string.login_no_password);
			} else {
				login();
			}
			break;
		case R.id.login_forget_psd:
			intent = new Intent(this, ForgetPsdActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued requests tagged with this activity, so no response callback runs after
        // destroy.
        RequestManager.getInstance(this).getRequestQueue().cancelAll(this);
    }

}
