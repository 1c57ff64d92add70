/*
 * Calls initCodeDialog before showing inviteDialog, so whatever that call sets up is in place when
 * the dialog appears.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteByCreatGroupShareClickListener implements View.OnClickListener {

    final InviteByCreatGroupActivity activity;
    InviteByCreatGroupShareClickListener(InviteByCreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initCodeDialog();
        activity.inviteDialog.show();
    }
}
