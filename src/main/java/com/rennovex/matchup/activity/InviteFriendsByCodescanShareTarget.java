/*
 * Receives the group avatar bitmap loaded for a code-scan invite and passes it to WeChatShare. It
 * reaches the activity through the listener that created it, so groupTitle and resources are read
 * when the image is delivered, not when the user clicked. Every share uses an invite URL built
 * from the invite_personal_radiobtn1 string, a caption of the user's nickname and groupTitle, and
 * that same string as the last argument.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.wxapi.WeChatShare;
import mobile.framework.utils.bitmap.BitmapUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class InviteFriendsByCodescanShareTarget extends SimpleTarget<Bitmap>{

    final InviteFriendsByCodescanShareListener parent;
    final WeChatShare shareApi;
    InviteFriendsByCodescanShareTarget(InviteFriendsByCodescanShareListener parent, WeChatShare shareApi) {
        this.parent = parent;
        this.shareApi = shareApi;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A recycled bitmap can no longer be drawn, so the app icon is converted with
        // drawableToBitmap and sent instead; the other three arguments are identical in both
        // branches.
        if(!resource.isRecycled())
            shareApi.share(resource,parent.activity.buildInviteUrl(parent.activity.getResources().getString(R.string.invite_personal_radiobtn1)),
                    String.format("%s邀请您加入%s",
                            EaseChatManager.getInstance().getCurrentUser().getNick(),
                            parent.activity.groupTitle),
                    parent.activity.getResources().getString(R.string.invite_personal_radiobtn1));
        else
            shareApi.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(parent.activity.mActitity, R.drawable.icon)),
                    parent.activity.buildInviteUrl(parent.activity.getResources().getString(R.string.invite_personal_radiobtn1)),
                    String.format("%s邀请您加入%s",
                            EaseChatManager.getInstance().getCurrentUser().getNick(),
                            parent.activity.groupTitle),
                    parent.activity.getResources().getString(R.string.invite_personal_radiobtn1));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Without the avatar the app icon is shared, as for a recycled bitmap.
        onResourceReady(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(parent.activity.mActitity, R.drawable.icon)), null);
    }
}
