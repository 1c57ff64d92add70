/*
 * Shares an invitation to a newly created group through WeChat once Glide has loaded the group's
 * image. Both paths send the same invite URL built from the group name, a caption joining the
 * current user's nickname with activity.group.name, and the group name as the last argument; only
 * the image differs. If the loaded bitmap is recycled or the load fails, the app icon drawable is
 * converted to a bitmap and shared instead.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.wxapi.WeChatShare;
import mobile.framework.utils.bitmap.BitmapUtils;

class InviteByCreatGroupBitmapShareTarget extends SimpleTarget<Bitmap>{

    final InviteByCreatGroupActivity activity;
    final WeChatShare shareApi;
    final String groupName;
    InviteByCreatGroupBitmapShareTarget(InviteByCreatGroupActivity activity, WeChatShare shareApi, String groupName) {
        this.activity = activity;
        this.shareApi = shareApi;
        this.groupName = groupName;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A recycled bitmap can no longer be drawn, so the icon replaces it. The URL and last
        // argument use the groupName passed to the constructor, while the caption reads
        // activity.group.name when the image arrives.
        if(!resource.isRecycled())
            shareApi.share(resource,activity.buildInviteUrl(groupName),String.format("%s邀请您加入圈：%s",EaseChatManager.getInstance().getCurrentUser().getNick(),activity.group.name),groupName);
        else
            shareApi.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(activity.mActitity, R.drawable.icon)),activity.buildInviteUrl(groupName),String.format("%s邀请您加入圈：%s",EaseChatManager.getInstance().getCurrentUser().getNick(),activity.group.name),groupName);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Without the avatar the app icon is shared, as for a recycled bitmap.
        onResourceReady(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(activity.mActitity, R.drawable.icon)), null);
    }
}
