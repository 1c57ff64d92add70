package com.rennovex.matchup.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rennovex.matchup.gdmap.InputCheckUtil;

class ChangeSchoolEditorActionListener implements TextView.OnEditorActionListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolEditorActionListener(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Only that action is consumed; the others return false
        // and get default handling.
        if (actionId == 3) {
            String str = this.activity.searchEdit.getText().toString().trim();
            // Blank or whitespace-only input hides the result list instead of searching.
            if (!InputCheckUtil.isEmpty(str))
                this.activity.searchSchools(str);
            else
                this.activity.listView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
