/*
 * Closes the hometown screen when its back control is clicked, without setting any result here.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class ChangeHometownBackClickListener implements View.OnClickListener {
    final ChangeHometownActivity activity;

    ChangeHometownBackClickListener(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
