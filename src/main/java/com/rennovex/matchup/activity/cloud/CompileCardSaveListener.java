/*
 * A click hands off entirely to the editor activity's takePhoto method, with no checks or state
 * changes here.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

class CompileCardSaveListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardSaveListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.takePhoto();
    }
}
