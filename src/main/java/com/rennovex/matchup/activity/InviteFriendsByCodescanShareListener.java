/*
 * Starts a WeChat share of the code-scan invitation. If WeChat is not installed, it only shows a
 * toast. If groupSummary holds an avatar path, Glide loads it as a bitmap and
 * InviteFriendsByCodescanShareTarget shares it; otherwise the app icon is shared at once. Both
 * paths build the invite URL and last argument from the invite_personal_radiobtn1 string and join
 * the user's nickname with groupTitle for the caption.
 */
package com.rennovex.matchup.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.wxapi.WeChatShare;
import mobile.framework.utils.bitmap.BitmapUtils;
import com.bumptech.glide.Glide;

class InviteFriendsByCodescanShareListener implements View.OnClickListener {

    final InviteFriendsByCodescanActivity activity;
    InviteFriendsByCodescanShareListener(InviteFriendsByCodescanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeChatShare shareApi = new WeChatShare(activity.mActitity);
        if (!shareApi.isInstalled()) {
            ToastUtils.showLongToast(activity.mActitity,"请安装微信");
        }else{
            // A null or empty groupSummary takes the icon branch with no network load.
            if (!TextUtils.isEmpty(activity.groupSummary)){
                // The URL from BitmapUtils.toUrl is wrapped in GlideUrlNoToken. The target
                // receives this listener so it can reach the activity when the load completes.
                Glide.with(activity.mActitity)
                        .load(new GlideUrlNoToken(BitmapUtils.toUrl(activity.groupSummary)))
                        .asBitmap()
                        .into(new InviteFriendsByCodescanShareTarget(this, shareApi));
            }else{
                shareApi.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(activity.mActitity, R.drawable.icon)),
                        activity.buildInviteUrl(activity.getResources().getString(R.string.invite_personal_radiobtn1)),
                        String.format("%s邀请您加入%s", EaseChatManager.getInstance().getCurrentUser().getNick(), activity.groupTitle),
                        activity.getResources().getString(R.string.invite_personal_radiobtn1));
            }
        }
    }
}
