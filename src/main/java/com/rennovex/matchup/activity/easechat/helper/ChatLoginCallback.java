package com.rennovex.matchup.activity.easechat.helper;

import com.easemob.chat.EMCallBack;

import mobile.framework.utils.bitmap.Logger;

/**
 * Tells the state listeners whether the chat login went through.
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
