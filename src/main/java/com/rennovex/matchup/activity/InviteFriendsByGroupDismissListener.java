/*
 * Click handler that only dismisses the invite-by-group activity's code dialog; the screen stays
 * open.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteFriendsByGroupDismissListener implements View.OnClickListener {

    final InviteFriendsByGroupActivity activity;
    InviteFriendsByGroupDismissListener(InviteFriendsByGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeDialog.dismiss();
    }
}
