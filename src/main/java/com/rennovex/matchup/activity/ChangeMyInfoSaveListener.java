/*
 * Closes the profile-editing screen and, for a non-zero type, passes that type to the
 * application's unread count.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.base.MyApplication;

class ChangeMyInfoSaveListener implements View.OnClickListener {
    final ChangeMyInfoActivity activity;

    ChangeMyInfoSaveListener(ChangeMyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MyApplication application = (MyApplication) this.activity.getApplicationContext();
        // A type of 0 skips the unread-count update, and the screen closes either way.
        if (this.activity.type != 0)
            application.setUnreadCount(this.activity.type);
        this.activity.finish();
    }
}
