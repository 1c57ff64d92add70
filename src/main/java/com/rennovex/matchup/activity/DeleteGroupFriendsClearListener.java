/*
 * Empties the member search box and hides the soft keyboard; the text change then reaches the
 * screen's text watcher.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class DeleteGroupFriendsClearListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsClearListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Clearing through getText keeps the same Editable, so text watchers still see the change.
        this.activity.searchInput.getText().clear();
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), view);
    }
}
