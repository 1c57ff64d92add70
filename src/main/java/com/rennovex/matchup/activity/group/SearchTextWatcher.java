/*
 * Refilters the member adapter on every text change, using the current text as the filter query.
 */
package com.rennovex.matchup.activity.group;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final GroupMembersFragment fragment;

    SearchTextWatcher(GroupMembersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter's Filter does the matching; an empty string is passed through as is.
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
