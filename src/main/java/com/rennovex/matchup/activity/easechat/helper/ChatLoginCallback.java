/*
 * EaseChatManager.login creates this with the id being logged in. On success it compares that id
 * with the stored profile's username and calls logout when they differ, then reports connected. On
 * failure it only logs and reports not connected. Both outcomes reach listeners through
 * notifyStateChanged.
 */
package com.rennovex.matchup.activity.easechat.helper;

import com.easemob.chat.EMCallBack;

import mobile.framework.utils.bitmap.Logger;

/**
 * Tells the state listeners whether the chat login went through; a login to another account drops
 * the previous account's profile.
 */
class ChatLoginCallback implements EMCallBack {
    final CurrentUserManager profileManager;
    final String userId;

    ChatLoginCallback(CurrentUserManager profileManager, String userId) {
        this.profileManager = profileManager;
        this.userId = userId;
    }

    @Override
    public void onSuccess() {
        Logger.info("EaseChatManager", "chat login ok: " + userId);
        // 换了账号登录：上一个账号的昵称和头像作废
        if (!userId.equals(profileManager.getCurrentUser().getUsername())) {
            profileManager.logout();
        }
        // This runs after the possible logout, so listeners told true never see the previous
        // account's nick or avatar.
        profileManager.notifyStateChanged(true);
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("EaseChatManager", "chat login failed: " + code + " " + message);
        profileManager.notifyStateChanged(false);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
