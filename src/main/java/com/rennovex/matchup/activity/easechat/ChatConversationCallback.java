package com.rennovex.matchup.activity.easechat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMValueCallBack;

import java.util.List;

import mobile.framework.utils.bitmap.Logger;

/**
 * Replaces the rows with the conversation as the chat service holds it. A failed load leaves the
 * rows as they are.
 */
class ChatConversationCallback implements EMValueCallBack<List<EMMessage>> {

    private final ChatActivity activity;

    ChatConversationCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<EMMessage> conversation) {
        activity.messages.clear();
        activity.messages.addAll(conversation);
        activity.showMessages();
    }

    @Override
    public void onError(int code, String error) {
        Logger.error("ChatActivity", "load conversation failed: " + code + " " + error);
    }
}
