/*
 * Opens the school editor with 238 and the card's current schools, requesting a result under code
 * 15; this listener does nothing with the returned data.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeSchoolActivity;

class CompileCardSchoolListener implements View.OnClickListener {
    final CompileCloudCardActivity activity;

    CompileCardSchoolListener(CompileCloudCardActivity compileCloudCardActivity) {
        this.activity = compileCloudCardActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(ChangeSchoolActivity.createIntentWithTitles(this.activity.mActitity, 238, this.activity.cardData.getSchools()), 15);
    }
}
