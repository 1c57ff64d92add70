/*
 * A click on the scan-card control starts the camera through the activity's openCamera.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeInfoScanCardClickListener implements View.OnClickListener {
    final ChangeInfoScanCardActivity activity;
    ChangeInfoScanCardClickListener(ChangeInfoScanCardActivity context){
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
    }


}
