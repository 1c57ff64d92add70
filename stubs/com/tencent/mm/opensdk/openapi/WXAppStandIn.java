// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served as an AAR) together with the
// WeChat app it talks to. The served SDK only reaches the real WeChat app, whose signature it
// checks, so here it would refuse every request; this class plays the installed app instead:
// - a share (SendMessageToWX.Req) is checked as the SDK checks it, then kept in a list that a run
//   or a test reads with shared(), and logged;
// - a login (SendAuth.Req) is answered as WeChat answers it: the app's <package>.wxapi.WXEntryActivity
//   is started with an auth response carrying the request's state and a fresh one-time code. The
//   code is this device's WeChat account (16 hex digits, made once and kept in the preferences)
//   followed by a random part (16 hex digits); the stub server's wechat/auth/applogin/ turns the
//   account part into a stable openid. A test makes the next login be refused with
//   refuseNextLogin().
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class WXAppStandIn implements IWXAPI {
	private static final String TAG = "WXAppStandIn";

	/** The SDK's limits on a shared message. */
	static final int MAX_THUMB_BYTES = 32 * 1024;
	static final int MAX_TITLE = 512;
	static final int MAX_DESCRIPTION = 1024;
	static final int MAX_URL = 10 * 1024;

	/** Extras of the answer intent that the stand-in app sends to the entry activity. */
	static final String EXTRA_COMMAND = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
	static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
	static final int COMMAND_SENDAUTH = 1;

	private static final String PREFS = "wechat_app_standin";
	private static final String PREF_ACCOUNT = "account";

	/** One share request as the stand-in app received it. */
	public static final class SharedPage {
		/** SendMessageToWX.Req.WXSceneSession (0, a chat) or WXSceneTimeline (1, the moments). */
		public final int scene;
		public final String title;
		public final String description;
		public final String url;
		/** Size of the thumbnail's bytes, 0 without one. */
		public final int thumbSize;
		/** The thumbnail as sent (JPEG bytes), or null. */
		public final byte[] thumb;
		public final String transaction;

		SharedPage(int scene, String title, String description, String url, byte[] thumb, String transaction) {
			this.scene = scene;
			this.title = title;
			this.description = description;
			this.url = url;
			this.thumbSize = thumb == null ? 0 : thumb.length;
			this.thumb = thumb;
			this.transaction = transaction;
		}

		@Override
		public String toString() {
			return (scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "session") + " title=" + title
					+ " description=" + description + " url=" + url + " thumb=" + thumbSize + " bytes";
		}
	}

	private static final List<SharedPage> SHARED = new ArrayList<SharedPage>();
	private static boolean refuseNextLogin;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Context context;

	WXAppStandIn(Context context, String appId) {
		this.context = context;
		Log.i(TAG, "line to WeChat for app " + appId);
	}

	/** The share requests received so far, oldest first. */
	public static synchronized List<SharedPage> shared() {
		return new ArrayList<SharedPage>(SHARED);
	}

	/** Forgets the share requests received so far. */
	public static synchronized void clearShared() {
		SHARED.clear();
	}

	/** For a test: the user refuses the next login request (errCode ERR_AUTH_DENIED). */
	public static synchronized void refuseNextLogin() {
		refuseNextLogin = true;
	}

	private static synchronized boolean takeRefusal() {
		boolean refuse = refuseNextLogin;
		refuseNextLogin = false;
		return refuse;
	}

	private static synchronized void keep(SharedPage page) {
		SHARED.add(page);
	}

	@Override
	public boolean registerApp(String appId) {
		return appId != null && appId.length() > 0;
	}

	/** The stand-in plays the installed WeChat app. */
	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req instanceof SendAuth.Req) {
			return login((SendAuth.Req) req);
		}
		if (req instanceof SendMessageToWX.Req) {
			return share((SendMessageToWX.Req) req);
		}
		Log.w(TAG, "sendReq: unsupported request " + req);
		return false;
	}

	private boolean share(SendMessageToWX.Req req) {
		WXMediaMessage message = req.message;
		if (message == null || !(message.mediaObject instanceof WXWebpageObject)) {
			Log.e(TAG, "sendReq: checkArgs fail, no web page to share");
			return false;
		}
		String url = ((WXWebpageObject) message.mediaObject).webpageUrl;
		int thumbSize = message.thumbData == null ? 0 : message.thumbData.length;
		if (url == null || url.length() == 0 || url.length() > MAX_URL || thumbSize > MAX_THUMB_BYTES
				|| (message.title != null && message.title.length() > MAX_TITLE)
				|| (message.description != null && message.description.length() > MAX_DESCRIPTION)) {
			Log.e(TAG, "sendReq: checkArgs fail, url " + url + ", thumb " + thumbSize + " bytes");
			return false;
		}
		SharedPage page = new SharedPage(req.scene, message.title, message.description, url, message.thumbData,
				req.transaction);
		keep(page);
		Log.i(TAG, "shared to WeChat: " + page);
		return true;
	}

	/** Answers as WeChat does: starts the app's entry activity with the auth response. */
	private boolean login(SendAuth.Req req) {
		if (req.scope == null || req.scope.length() == 0) {
			Log.e(TAG, "sendReq: checkArgs fail, scope is empty");
			return false;
		}
		String packageName = context.getPackageName();
		Intent answer = new Intent();
		answer.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
		answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		answer.putExtra(EXTRA_COMMAND, COMMAND_SENDAUTH);
		answer.putExtra(EXTRA_TRANSACTION, req.transaction);
		answer.putExtra(EXTRA_STATE, req.state);
		if (takeRefusal()) {
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
			answer.putExtra(EXTRA_ERR_STR, "auth denied");
			Log.i(TAG, "login refused by the user");
		} else {
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			answer.putExtra(EXTRA_CODE, account() + randomHex());
			Log.i(TAG, "login accepted, answering " + packageName);
		}
		context.startActivity(answer);
		return true;
	}

	/** This device's WeChat account: made on first use, then kept. */
	private String account() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String account = prefs.getString(PREF_ACCOUNT, null);
		if (account == null) {
			account = randomHex();
			prefs.edit().putString(PREF_ACCOUNT, account).commit();
		}
		return account;
	}

	/** 16 random hex digits. */
	private static String randomHex() {
		return String.format("%016x", RANDOM.nextLong());
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_SENDAUTH) {
			Log.w(TAG, "handleIntent: no WeChat answer in " + intent);
			return false;
		}
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		resp.code = intent.getStringExtra(EXTRA_CODE);
		resp.state = intent.getStringExtra(EXTRA_STATE);
		handler.onResp(resp);
		return true;
	}
}
