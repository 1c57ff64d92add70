package com.rennovex.matchup.activity.easechat;

import android.view.View;

/**
 * Back button handler that closes the chat screen.
 */
class ChatBackClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    ChatBackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
