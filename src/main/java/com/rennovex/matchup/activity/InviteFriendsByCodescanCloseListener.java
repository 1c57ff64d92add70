/*
 * Click handler that finishes the invite-by-code-scan activity, closing the screen without setting
 * a result.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByCodescanCloseListener implements View.OnClickListener {

    final InviteFriendsByCodescanActivity activity;
    InviteFriendsByCodescanCloseListener(InviteFriendsByCodescanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
