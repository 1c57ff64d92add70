/*
 * Click handler that finishes the invite-by-personal activity, closing the screen without setting
 * a result.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByPersonalCloseListener implements View.OnClickListener {

    final InviteFriendsByPersonalActivity activity;
    InviteFriendsByPersonalCloseListener(InviteFriendsByPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
