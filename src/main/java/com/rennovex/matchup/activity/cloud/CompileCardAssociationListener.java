/*
 * Opens the style editor for the card's associations with mode 11, 238, a title string and the
 * current list. It requests a result under code 11, the same value as the mode.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

class CompileCardAssociationListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardAssociationListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(this.activity.mActitity, 11, 238, "他的团体/组织", this.activity.cardData.getAssociations()), 11);
    }
}
