/*
 * Closes the remove-group-members screen on back, with no result set.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class DeleteGroupFriendsBackListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsBackListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
