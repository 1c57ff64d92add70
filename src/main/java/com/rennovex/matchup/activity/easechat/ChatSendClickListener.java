package com.rennovex.matchup.activity.easechat;

import android.text.TextUtils;
import android.view.View;

/**
 * Sends the typed text and empties the input box. Blank input sends nothing.
 */
class ChatSendClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            activity.sendText(content);
            activity.inputEdit.setText("");
        }
    }
}
