/*
 * Opens the domain picker with 238 only. Unlike the other pickers, it passes no current value from
 * cardData, and the result returns under request code 4.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeSelectDomainActivity;

class CompileCardDomainListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardDomainListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeSelectDomainActivity.createIntent(this.activity.mActitity, 238), 4);
    }
}
