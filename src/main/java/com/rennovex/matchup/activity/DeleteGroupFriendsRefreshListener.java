/*
 * Asks the member adapter to delete its checked entries, and does nothing while the adapter is
 * still null.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class DeleteGroupFriendsRefreshListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsRefreshListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.adapter != null)
            this.activity.adapter.deleteChecked();
    }
}
