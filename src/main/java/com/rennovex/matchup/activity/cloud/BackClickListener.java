/*
 * Closes the marker list screen by finishing the activity it was given when the title bar's right
 * button is tapped.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;

 class BackClickListener implements View.OnClickListener {
     final ConfluxMarkerListActivity activity;

     BackClickListener(ConfluxMarkerListActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.finish();
     }
 }
