/*
 * Opens the company address editor seeded with the card's current company address and requests a
 * result under code 6, a code distinct from those of the editor's other pickers.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;

class CompileCardCompanyAddressListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardCompanyAddressListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeCompanyAddressActivity.createIntentWithAddress(this.activity.mActitity, 238, this.activity.cardData.getCompanyAddress()), 6);
    }
}
