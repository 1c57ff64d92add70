/*
 * Hands each intent that reaches the activity to the WeChat API, which calls onReq or onResp back
 * on this object. A login answer with ERR_OK and the expected state becomes a POST of its code to
 * the server. The Volley listeners then report the outcome through sendLoginResult, the same
 * broadcast a refused login gets directly. Every callback path ends in finish, so the screen does
 * not stay open.
 */
package com.rennovex.matchup.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.rennovex.matchup.constants.ApiPaths;
import com.rennovex.matchup.constants.PreferenceKeys;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

/**
 * WeChat answers the app here. A granted login's code goes to the server's WeChat login, whose
 * reply is broadcast (WX_LOGIN_ACTION) to the login choice screen; a refused login is broadcast
 * as a failure. Share answers need nothing. The screen finishes once the answer is handled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The api must exist before either handleIntent call, and onNewIntent relies on the field
		// set here.
		api = WXAPIFactory.createWXAPI(this, PreferenceKeys.WX_APP_ID, true);
		// A false result means the intent is not a WeChat callback, so nothing will call back and
		// the activity closes itself.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest intent when the activity is reused.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			// 只接受本应用发出的授权请求(state一致)
			if (authResp.errCode == BaseResp.ErrCode.ERR_OK
					&& PreferenceKeys.WX_STATE.equals(authResp.state)) {
				requestLogin(authResp.code);
			} else {
				Logger.info("wechat", "auth refused: " + authResp.errCode + " " + authResp.errStr);
				sendLoginResult(this, false, null);
			}
		}
		// Finishing right after requestLogin does not cut the login short: the request and its
		// listeners hold the application context, not this activity. Share answers reach only this
		// line.
		finish();
	}

	/**
	 * 用微信返回的code登录服务器
	 */
	private void requestLogin(String code) {
		JSONObject body = new JSONObject();
		try {
			body.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Context appContext = getApplicationContext();
		RequestManager.getInstance(appContext).addRequest(new LoginAwareJsonRequest(appContext,
				Request.Method.POST, ServerUrls.BASE_URL + ApiPaths.WECHAT_LOGIN_PATH, body.toString(),
				new WXLoginResponseListener(appContext), new WXLoginErrorListener(appContext)));
	}

	/**
	 * 通知登录选择页微信登录的结果
	 */
	static void sendLoginResult(Context context, boolean success, String json) {
		Intent intent = new Intent(PreferenceKeys.WX_LOGIN_ACTION);
		// Limits the broadcast to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		// The success flag travels under the WX_STATE key, and the JSON reply is added only for a
		// success, because failures pass null.
		intent.putExtra(PreferenceKeys.WX_STATE, success);
		if (json != null) {
			intent.putExtra(PreferenceKeys.WX_SUCCESS_JSON, json);
		}
		context.sendBroadcast(intent);
	}
}
