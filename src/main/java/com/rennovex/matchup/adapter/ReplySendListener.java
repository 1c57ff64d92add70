/*
 * Sends the text typed in the adapter's shared reply input to its OnReplyListener. It carries the
 * target ids fixed when the reply box was last opened.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

class ReplySendListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String commentId;
    final String replyToId;

    ReplySendListener(DynamicListAdapter adapter, String commentId, String replyToId) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.replyToId = replyToId;
    }

    @Override
    public void onClick(View view) {
        String content = adapter.replyInput.getText().toString();
        // Text that HighlightUtils.isEmpty accepts is passed on and the input is cleared.
        // Otherwise a toast is shown and the text is kept.
        if (!HighlightUtils.isEmpty(content)) {
            // Needs setReplyListener to have been called, because replyListener is used without a
            // null check.
            adapter.replyListener.onReply(commentId, replyToId, content);
            adapter.replyInput.setText("");
        } else {
            ToastUtils.showLongToast(adapter.context, R.string.dynamic_praise_not_empty);
        }
    }
}
