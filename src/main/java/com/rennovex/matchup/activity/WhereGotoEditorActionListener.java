/*
 * Runs a search from the keyboard's search action on WhereGotoActivity's search field.
 */
package com.rennovex.matchup.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import mobile.framework.utils.bitmap.HighlightUtils;

class WhereGotoEditorActionListener implements TextView.OnEditorActionListener {

    final WhereGotoActivity activity;

    WhereGotoEditorActionListener(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!HighlightUtils.isEmpty(activity.searchEdit.getText()
                    .toString())) {
                activity.searchCurrent();
            }
            // The search action counts as handled even when the field is empty, so the IME skips
            // its default handling. Other actions return false.
            handled = true;
        }

        return handled;
    }
}
