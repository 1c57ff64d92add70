/*
 * Opens the style editor for the card's hobby list with mode 20 and a title string. The result
 * comes back under request code 20, matching the mode argument.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

class CompileCardHobbyListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardHobbyListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(this.activity.mActitity, 20, 238, "他的爱好", this.activity.cardData.getHobbyList()), 20);
    }
}
