/*
 * Click handler that only dismisses the activity's code dialog; the activity stays open and no
 * other state changes.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteByCreatGroupDismissListener implements View.OnClickListener {

    final InviteByCreatGroupActivity activity;
    InviteByCreatGroupDismissListener(InviteByCreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeDialog.dismiss();
    }
}
