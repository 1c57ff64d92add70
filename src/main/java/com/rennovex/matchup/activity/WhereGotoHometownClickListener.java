/*
 * Opens the hometown picker with type and request code 101, passing cityName. With 101 the picker
 * returns the chosen name under "name" and closes at once.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class WhereGotoHometownClickListener implements View.OnClickListener {
    final WhereGotoActivity activity;

    WhereGotoHometownClickListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(ChangeHometownActivity.createIntent(activity.mActitity, 101, activity.cityName), 101);

    }

}
