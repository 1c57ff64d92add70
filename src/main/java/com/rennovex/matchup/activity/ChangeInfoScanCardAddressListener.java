/*
 * Opens the company address screen from the card-editing screen with request code 6. The code is
 * given both to createIntent and to startActivityForResult, so the picked address comes back to
 * the activity's onActivityResult under code 6.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeInfoScanCardAddressListener implements View.OnClickListener {
    final ChangeInfoScanCardActivity activity;

    ChangeInfoScanCardAddressListener(ChangeInfoScanCardActivity changeinfoscancardactivity) {
        super();
        activity = changeinfoscancardactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(ChangeCompanyAddressActivity.createIntent(activity.mActitity, 6), 6);
    }
}
