/*
 * Glide target that runs once the image at imageUrl has loaded. It passes the bitmap to
 * WeChatShare.shareWebPage together with the invite URL built from that same path and a text that
 * embeds the activity's realName.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.rennovex.matchup.R;
import com.rennovex.matchup.wxapi.WeChatShare;

import mobile.framework.utils.bitmap.BitmapUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class InviteFriendsImageTarget extends SimpleTarget<Bitmap> {

	private final InviteFriendsByPersonalActivity activity;
	private final WeChatShare shareHelper;
	private final String imageUrl;

	InviteFriendsImageTarget(InviteFriendsByPersonalActivity activity,
			WeChatShare shareHelper, String path) {
		this.activity = activity;
		this.shareHelper = shareHelper;
		this.imageUrl = path;
	}

	@Override
	public void onResourceReady(Bitmap bitmap,
			GlideAnimation<? super Bitmap> arg1) {
		// A recycled bitmap can no longer be drawn, so the else branch substitutes the app icon
		// converted to a bitmap. Both branches pass the same URL, text and imageUrl.
		if (!bitmap.isRecycled()) {

			shareHelper
					.shareWebPage(
							bitmap,
							activity.buildInviteUrl(imageUrl),
							String.format("你好呀，我是%s，发现一个分享工具，我们一起来分享？",
									activity.realName), imageUrl);
		} else {
			// 图片已回收时使用应用图标分享
			shareHelper
					.shareWebPage(
							BitmapUtils
									.drawableToBitmap(ContextCompat.getDrawable(
											activity.mActitity,
											R.drawable.icon)),
							activity.buildInviteUrl(imageUrl),
							String.format("你好呀，我是%s，发现一个分享工具，我们一起来分享？",
									activity.realName), imageUrl);
		}
	}

}
