/*
 * Closes the fragment's notice dialog when tapped; the noticeDialog field must be non-null by
 * then.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

class NoticeDismissClickListener implements View.OnClickListener {
    final GroupDynamicFragment owner;

    NoticeDismissClickListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.noticeDialog.dismiss();
    }
}
