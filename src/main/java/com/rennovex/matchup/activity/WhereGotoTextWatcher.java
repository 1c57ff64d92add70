package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the current tab on every change of the search box: places by POI search, people in the
 * cached match data. searchCurrent ignores blank text, so clearing the box on a tab switch searches
 * nothing.
 */
class WhereGotoTextWatcher implements TextWatcher {
    final WhereGotoActivity activity;

    WhereGotoTextWatcher(WhereGotoActivity context) {
        activity=context;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchCurrent();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
