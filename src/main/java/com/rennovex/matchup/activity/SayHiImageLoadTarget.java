/*
 * Receives the sender's avatar bitmap loaded by Glide and shares the invite link through wxApi.
 * The avatar serves as the thumbnail, the title is a greeting built from the current user's
 * nickname, and the typed invite text goes with it. The invite button is then re-enabled.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;

import mobile.framework.utils.bitmap.BitmapUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SayHiImageLoadTarget extends SimpleTarget<Bitmap> {

	final String imageLink;
	final String inviteText;
	final SayHiResponseListener sayHiListener;
	
	SayHiImageLoadTarget(SayHiResponseListener sayHiListener, String imageLink, String inviteText) {
		this.sayHiListener = sayHiListener;
		this.imageLink = imageLink;
		this.inviteText = inviteText;
	}

	@Override
	public void onResourceReady(Bitmap resource,
			GlideAnimation<? super Bitmap> glideAnimation) {
		// A recycled bitmap can no longer be drawn, so the app icon is shared in its place.
		if (!resource.isRecycled()) {
			sayHiListener.sayHiActivity.wxApi.shareLink(resource, imageLink, EaseChatManager.getInstance().getCurrentUser().getNickname() + "向你打招呼", inviteText);
		} else {
			sayHiListener.sayHiActivity.wxApi.shareLink(BitmapUtils.drawableToBitmap(sayHiListener.sayHiActivity.getResources().getDrawable(R.drawable.icon)), imageLink, EaseChatManager.getInstance().getCurrentUser()
					.getNickname() + "向你打招呼", inviteText);
		}
		// The button is re-enabled on both branches, and through onLoadFailed also after a failed
		// load.
		sayHiListener.sayHiActivity.inviteButton.setEnabled(true);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// Without the avatar the app icon is shared, as for a recycled bitmap.
		onResourceReady(BitmapUtils.drawableToBitmap(sayHiListener.sayHiActivity.getResources().getDrawable(R.drawable.icon)), null);
	}
}
