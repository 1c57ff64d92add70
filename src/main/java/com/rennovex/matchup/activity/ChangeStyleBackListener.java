/*
 * Closes the style editor on back and then hides the soft keyboard, using the activity as context.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeStyleBackListener implements View.OnClickListener {
    final ChangeStyleActivity activity;

    ChangeStyleBackListener(ChangeStyleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        DensityUtil.hideSoftKeyboard(this.activity, view);
    }
}
