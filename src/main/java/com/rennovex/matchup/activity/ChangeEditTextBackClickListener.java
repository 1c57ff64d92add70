/*
 * A back click closes the edit-text screen and hides the keyboard for the clicked view.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeEditTextBackClickListener implements View.OnClickListener {
    final ChangeEditTextActivity activity;

    ChangeEditTextBackClickListener(ChangeEditTextActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        DensityUtil.hideKeyboard(activity.getApplicationContext(), v);
    }
}
