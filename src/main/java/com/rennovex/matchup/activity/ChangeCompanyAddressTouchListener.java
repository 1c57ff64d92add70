/*
 * Hides the soft keyboard whenever a drag moves across the view this listener is attached to.
 */
package com.rennovex.matchup.activity;

import android.view.MotionEvent;
import android.view.View;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeCompanyAddressTouchListener implements View.OnTouchListener{

    final ChangeCompanyAddressActivity activity;

    ChangeCompanyAddressTouchListener(ChangeCompanyAddressActivity context){
        activity=context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            DensityUtil.hideKeyboard(activity, v);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // touches as usual.
        return false;
    }

}
