/*
 * Opens the style picker for the card's business keywords, passing the current keyword list, and
 * waits for the result under request code 17, the same number also passed as the picker's first
 * argument.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

 class DomainKeywordsClickListener implements View.OnClickListener {
     final CompileCloudCardActivity activity;

     DomainKeywordsClickListener(CompileCloudCardActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(activity.mActitity, 17, 238
                 , "他的业务关键词", activity.cardData.getDomainKeywords()), 17);
     }
 }
