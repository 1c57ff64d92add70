/*
 * Checks FeedBackActivity's two inputs before sending: contact first, then content. The first
 * empty one produces a toast and ends the click, and submitFeedback is called only when both pass.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.HighlightUtils;

class FeedBackSubmitClickListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackSubmitClickListener(final FeedBackActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        //contact or content is empty
        if (HighlightUtils.isEmpty(activity.contactInput.getText().toString())) {
            // With both inputs empty, only this contact notice appears, because the early return
            // skips the content check.
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.notice_feedback_contact_empty);
            return;
        }
        if (HighlightUtils.isEmpty(activity.contentInput.getText().toString())) {
            ToastUtils.showLongToast(activity.getApplicationContext(), R.string.notice_feedback_content_empty);
            return;
        }
        //submit it
        activity.submitFeedback();
    }
}
