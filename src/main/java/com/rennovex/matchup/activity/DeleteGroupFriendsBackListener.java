package com.rennovex.matchup.activity;

import android.view.View;

class DeleteGroupFriendsBackListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsBackListener(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    /**
     * Closes the member screen; nothing is saved or returned.
     */
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
