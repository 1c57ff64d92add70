/*
 * Click handler that closes the invite-by-created-group screen by finishing its activity without
 * setting a result.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class InviteByCreatGroupCloseListener implements View.OnClickListener {

    final InviteByCreatGroupActivity activity;
    InviteByCreatGroupCloseListener(InviteByCreatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
