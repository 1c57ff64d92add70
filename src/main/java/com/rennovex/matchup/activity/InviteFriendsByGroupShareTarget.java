/*
 * Shares an invitation to the selected group through WeChat once Glide delivers its avatar bitmap.
 * The invite URL and last argument come from the groupName passed to the constructor. The caption
 * combines activity.userNick and activity.groupName, read when the image arrives. A recycled
 * bitmap, or a failed load reported through onLoadFailed, is replaced by the app icon converted
 * with drawableToBitmap.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.rennovex.matchup.R;
import com.rennovex.matchup.wxapi.WeChatShare;
import mobile.framework.utils.bitmap.BitmapUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class InviteFriendsByGroupShareTarget extends SimpleTarget<Bitmap> {

    final InviteFriendsByGroupActivity activity;
    final WeChatShare shareApi;
    final String groupName;
    InviteFriendsByGroupShareTarget(InviteFriendsByGroupActivity activity, WeChatShare shareApi, String groupName) {
        this.activity = activity;
        this.shareApi = shareApi;
        this.groupName = groupName;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The two branches differ only in the bitmap argument.
        if(!resource.isRecycled())
            shareApi.share(resource,activity.buildInviteUrl(groupName),String.format("%s邀请您加入圈：%s",activity.userNick,activity.groupName),groupName);
        else
            shareApi.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(activity.mActitity, R.drawable.icon)),
                    activity.buildInviteUrl(groupName),String.format("%s邀请您加入圈：%s",activity.userNick,activity.groupName),groupName);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Without the avatar the app icon is shared, as for a recycled bitmap.
        onResourceReady(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(activity.mActitity, R.drawable.icon)), null);
    }
}
