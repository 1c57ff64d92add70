/*
 * Click listener that dismisses the MarkerListDialog it was built with; it is used for that
 * dialog's back view.
 */
package com.rennovex.matchup.gdmap;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener{
    final MarkerListDialog dialog;

    DismissClickListener(MarkerListDialog markerListDialog) {
        this.dialog = markerListDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
