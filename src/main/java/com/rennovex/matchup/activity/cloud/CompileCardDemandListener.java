/*
 * Opens the style editor for the card's demand list with mode 18, 238 and a title string. Request
 * code 18 equals the mode, as in the association and hobby pickers.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

class CompileCardDemandListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardDemandListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(this.activity.mActitity, 18, 238, "他的当前需求", this.activity.cardData.getDemands()), 18);
    }
}
