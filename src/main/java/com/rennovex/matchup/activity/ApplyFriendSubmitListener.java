/*
 * Sends a click on the submit view to the activity's sendRequest, so the request itself is built
 * inside ApplyFriendActivity.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ApplyFriendSubmitListener implements View.OnClickListener {
    final ApplyFriendActivity activity;

    ApplyFriendSubmitListener(ApplyFriendActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.sendRequest();
    }
}
