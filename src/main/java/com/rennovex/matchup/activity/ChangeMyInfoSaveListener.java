package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.base.MyApplication;

class ChangeMyInfoSaveListener implements View.OnClickListener {
    final ChangeMyInfoActivity activity;

    ChangeMyInfoSaveListener(ChangeMyInfoActivity paramChangeMyInfoActivity) {
        this.activity = paramChangeMyInfoActivity;
    }

    public void onClick(View paramView) {
        MyApplication localMyApplication = (MyApplication) this.activity.getApplicationContext();
        // A type of 0 leaves the unread count untouched; any other value is passed on before the
        // screen closes.
        if (this.activity.type != 0)
            localMyApplication.setUnreadCount(this.activity.type);
        this.activity.finish();
    }
}
