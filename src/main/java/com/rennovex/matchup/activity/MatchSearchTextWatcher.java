package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches on every change of the search box. Blank text hides both result sections and shows the
 * notice again.
 */
class MatchSearchTextWatcher implements TextWatcher {

	private final MatchSearchActivity activity;

	MatchSearchTextWatcher(MatchSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String keyWord = s.toString().trim();
		if (keyWord.length() > 0) {
			activity.noticeLayout.setVisibility(View.GONE);
			activity.search(keyWord);
		} else {
			activity.noticeLayout.setVisibility(View.VISIBLE);
			activity.friendLayout.setVisibility(View.GONE);
			activity.groupLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
