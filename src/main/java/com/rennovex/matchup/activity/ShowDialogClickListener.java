/*
 * Each tap shows the activity's prebuilt deleteDialog. Nothing is sent to the server from this
 * listener.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener{

    final DynamicDetailsActivity activity;

    ShowDialogClickListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.show();
    }
}
