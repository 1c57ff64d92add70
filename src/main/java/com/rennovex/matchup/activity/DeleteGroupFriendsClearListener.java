package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class DeleteGroupFriendsClearListener implements View.OnClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsClearListener(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    public void onClick(View paramView) {
        // Clearing the text fires the text watcher, which resets the filter and hides the clear
        // button.
        this.activity.searchInput.getText().clear();
        DensityUtil.hideSoftKeyboard(this.activity.getApplicationContext(), paramView);
    }
}
