/*
 * Opens the style picker for the card's matched industries, passing the current list, and waits
 * for the result under request code 21, the same number also passed as the picker's first
 * argument.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

 class FocusDomainClickListener implements View.OnClickListener {
     final CompileCloudCardActivity activity;

     FocusDomainClickListener(CompileCloudCardActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(activity.mActitity, 21, 238
                 , "他的对接行业", activity.cardData.getFocusDomain()), 21);
     }
 }
