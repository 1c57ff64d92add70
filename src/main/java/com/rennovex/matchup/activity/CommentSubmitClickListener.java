/*
 * Sends the text typed into DynamicDetailsActivity's reply input as a comment on the current
 * dynamicItem, or toasts a notice when the text is empty.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.HighlightUtils;

class CommentSubmitClickListener implements View.OnClickListener{

    final DynamicDetailsActivity activity;

    CommentSubmitClickListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        String content = activity.replyInput.getText().toString();
        if (!HighlightUtils.isEmpty(content)) {
            activity.replyDynamic(activity.dynamicItem.id, "0", content);
            // Cleared right after the request is handed off, so an immediate second tap finds
            // empty text and toasts instead of resending.
            activity.replyInput.setText("");
        } else {
            ToastUtils.showLongToast(activity, R.string.dynamic_praise_not_empty);
        }
    }
}
