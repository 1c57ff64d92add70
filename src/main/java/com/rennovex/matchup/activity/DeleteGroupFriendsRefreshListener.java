package com.rennovex.matchup.activity;

import android.view.View;

class DeleteGroupFriendsRefreshListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsRefreshListener(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    public void onClick(View paramView) {
        // While the adapter is null the click does nothing.
        if (this.activity.adapter != null)
            this.activity.adapter.deleteChecked();
    }
}
