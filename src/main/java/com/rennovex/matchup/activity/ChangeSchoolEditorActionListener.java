/*
 * Runs a school search when the keyboard's search action is pressed, using the trimmed text of the
 * search box.
 */
package com.rennovex.matchup.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rennovex.matchup.gdmap.InputCheckUtil;

class ChangeSchoolEditorActionListener implements TextView.OnEditorActionListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolEditorActionListener(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; the others return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming means a query of only spaces counts as empty.
            String str = this.activity.searchEdit.getText().toString().trim();
            // A non-empty query is searched; an empty one hides the results list instead of
            // searching.
            if (!InputCheckUtil.isEmpty(str))
                this.activity.searchSchools(str);
            else
                this.activity.listView.setVisibility(View.GONE);
            // Returning true marks the search action as handled here.
            return true;
        }
        return false;
    }
}
