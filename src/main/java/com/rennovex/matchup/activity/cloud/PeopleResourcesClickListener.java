/*
 * Opens the style picker for the card's people resources, passing the current list, and waits for
 * the result under request code 19, the same number also passed as the picker's first argument.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeStyleActivity;

 class PeopleResourcesClickListener implements View.OnClickListener {
     final CompileCloudCardActivity activity;

     PeopleResourcesClickListener(CompileCloudCardActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.startActivityForResult(ChangeStyleActivity.createChangeModeIntent(activity.mActitity, 19, 238
                 , "他的优势资源", activity.cardData.getPeopleResources()), 19);
     }
 }
