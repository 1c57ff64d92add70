/*
 * Each sendText call creates one instance that holds its own message. onSuccess then appends
 * exactly that message to the shared list and redraws. Progress reports are ignored.
 */
package com.rennovex.matchup.activity.easechat;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMMessage;
import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;

/**
 * A message the chat service took is added to the rows; a failed send only shows a toast.
 */
class ChatSendCallback implements EMCallBack {

    private final ChatActivity activity;
    private final EMMessage message;

    ChatSendCallback(ChatActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        // The list grows only here, so a failed message never shows; the click listener has
        // already emptied the input box by then.
        activity.messages.add(message);
        activity.showMessages();
    }

    @Override
    public void onError(int code, String error) {
        Logger.error("ChatActivity", "send failed: " + code + " " + error);
        ToastUtils.showLongToast(activity, R.string.chat_send_failed);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
