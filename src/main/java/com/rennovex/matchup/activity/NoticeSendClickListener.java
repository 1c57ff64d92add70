/*
 * Checks the new notice text before publishing it.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

class NoticeSendClickListener implements View.OnClickListener {

    final GroupNewNoticeActivity activity;

    NoticeSendClickListener(GroupNewNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first makes whitespace-only input count as empty. The trimmed text is what
        // publishNotice receives: for example, "  hi " is sent as "hi".
        String body = activity.contentEdit.getText().toString().trim();
        if (HighlightUtils.isEmpty(body)) {
            ToastUtils.showLongToast(activity.getApplicationContext(),
                    "公告不能为空哦！");
        } else {
            activity.publishNotice(body);
        }
    }
}
