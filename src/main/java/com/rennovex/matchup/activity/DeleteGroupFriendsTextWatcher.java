/*
 * Filters the member list as the search text changes and shows the clear button only while there
 * is text.
 */
package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DeleteGroupFriendsTextWatcher implements TextWatcher {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsTextWatcher(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs on every change, including when the text becomes empty.
        this.activity.adapter.getFilter().filter(s);
        if (s.length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE hides the clear button but keeps its space in the layout, so the search box
        // does not shift.
        this.activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
