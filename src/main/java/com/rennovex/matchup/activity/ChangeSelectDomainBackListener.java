/*
 * Closes the domain picker on back, with no result set and nothing saved.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeSelectDomainBackListener implements View.OnClickListener {
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainBackListener(ChangeSelectDomainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
