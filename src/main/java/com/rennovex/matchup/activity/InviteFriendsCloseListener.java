/*
 * Click handler that finishes the invite friends activity, closing the screen without setting a
 * result.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsCloseListener implements View.OnClickListener {

    final InviteFriendsActivity activity;
    InviteFriendsCloseListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
