/*
 * Closes the profile-editing screen when its back view is clicked, with no save and no result set.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeMyInfoBackListener implements View.OnClickListener {
    final ChangeMyInfoActivity activity;

    ChangeMyInfoBackListener(ChangeMyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
