/*
 * Opens the hometown picker with the card's current home city and waits for its result under
 * request code 14, which comes back to the editing activity's onActivityResult.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

import com.rennovex.matchup.activity.ChangeHometownActivity;

 class HomeCityClickListener implements View.OnClickListener {
     final CompileCloudCardActivity activity;

     HomeCityClickListener(CompileCloudCardActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.startActivityForResult(ChangeHometownActivity.createIntent(activity.mActitity, 238
                 , activity.cardData.getHomeCity()), 14);
     }
 }
