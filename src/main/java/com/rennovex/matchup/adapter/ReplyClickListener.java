/*
 * Opens the shared reply box for the post whose id it was built with. The reply target is always
 * the constant "0".
 */
package com.rennovex.matchup.adapter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String userId;

    ReplyClickListener(DynamicListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // DynamicListAdapter passes the article id here, so the id becomes showReplyBox's
        // commentId.
        adapter.showReplyBox(userId, "0");
    }
}
