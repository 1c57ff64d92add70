/*
 * Wraps one WeChat API instance, registered with the app id in the constructor before any request
 * is sent, for an auth login and for web-page shares. share, shareLink and shareWebPage all funnel
 * into sendWebPage with the session scene, so they differ only by name. thumbBytes shrinks the
 * caller's bitmap to at most 100 px per side on white and compresses it to JPEG for the message.
 * When sendReq returns false the refusal is only logged, and no caller learns of it.
 */
package com.rennovex.matchup.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.rennovex.matchup.constants.PreferenceKeys;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import mobile.framework.utils.bitmap.Logger;

/**
 * WeChat login and sharing. Every share goes to a chat (the session scene): the callers invite
 * or greet one person. WeChat answers a login at WXEntryActivity.
 */
public class WeChatShare {

	/** 缩略图的最大边长(px) */
	private static final int THUMB_SIZE = 100;
	/** 微信要求缩略图不超过32KB */
	private static final int THUMB_MAX_BYTES = 32 * 1024;

	private final IWXAPI api;

	public WeChatShare(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, PreferenceKeys.WX_APP_ID, true);
		api.registerApp(PreferenceKeys.WX_APP_ID);
	}

	public boolean isInstalled() {
		return api.isWXAppInstalled();
	}

	/**
	 * 请求微信授权登录，结果由 WXEntryActivity 接收
	 */
	public void login() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = PreferenceKeys.WX_SCOPE;
		// WXEntryActivity accepts the answer only when it carries this same state.
		req.state = PreferenceKeys.WX_STATE;
		if (!api.sendReq(req)) {
			Logger.warn("WeChat login request refused");
		}
	}

	/**
	 * 分享网页到微信好友
	 */
	public void share(Bitmap thumb, String url, String title, String description) {
		sendWebPage(thumb, url, title, description, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 分享链接到微信好友(打招呼)
	 */
	public void shareLink(Bitmap thumb, String url, String title, String description) {
		sendWebPage(thumb, url, title, description, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * 分享网页到微信好友(个人邀请)
	 */
	public void shareWebPage(Bitmap thumb, String url, String title, String description) {
		sendWebPage(thumb, url, title, description, SendMessageToWX.Req.WXSceneSession);
	}

	private void sendWebPage(Bitmap thumb, String url, String title, String description, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = description;
		message.thumbData = thumbBytes(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The clock gives each request its own transaction id.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		if (!api.sendReq(req)) {
			Logger.warn("WeChat share refused: " + url);
		}
	}

	/**
	 * 缩小到100px以内，铺白底后压成JPEG，保证小于32KB。调用方的图片不回收(可能来自Glide)。
	 */
	private static byte[] thumbBytes(Bitmap thumb) {
		if (thumb == null || thumb.isRecycled()) {
			return null;
		}
		// The scale is capped at 1, so the image is only ever shrunk. A 400x300 bitmap gets
		// 100/400 = 0.25 and becomes 100x75, while a 60x40 one keeps scale 1.
		float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(thumb.getWidth(), thumb.getHeight()));
		// Rounding can reach 0 on a very thin image (1000x2 scales to 100x0.2), so each side is
		// held at 1 px or more.
		int width = Math.max(1, Math.round(thumb.getWidth() * scale));
		int height = Math.max(1, Math.round(thumb.getHeight() * scale));
		Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(small);
		// JPEG没有透明通道，透明处铺白色
		canvas.drawColor(Color.WHITE);
		// A null source rect draws the whole bitmap, and the filter flag smooths the downscale.
		canvas.drawBitmap(thumb, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));

		byte[] bytes;
		int quality = 90;
		do {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			small.compress(Bitmap.CompressFormat.JPEG, quality, out);
			bytes = out.toByteArray();
			quality -= 10;
		} while (bytes.length > THUMB_MAX_BYTES && quality > 0);
		// Only the private copy is recycled, after its bytes have been taken.
		small.recycle();
		return bytes;
	}
}
