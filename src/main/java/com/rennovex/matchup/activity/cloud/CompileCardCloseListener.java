/*
 * Closes the editor without saving and hides the keyboard. The hide call runs after finish is
 * requested and uses the application context and the clicked view.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class CompileCardCloseListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardCloseListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        DensityUtil.hideKeyboard(this.activity.getApplicationContext(), view);
    }
}
