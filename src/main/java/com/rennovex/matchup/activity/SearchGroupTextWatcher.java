package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennovex.matchup.analysis.JoinStatusResponse;

/**
 * 输入群名时搜索：满三个字即搜索，清空输入框时清空结果列表。
 * Shorter keywords wait for more input here; the search key still reports them with a notice.
 */
class SearchGroupTextWatcher implements TextWatcher {

	final SearchGroupActivity searchGroupActivity;

	SearchGroupTextWatcher(SearchGroupActivity searchGroupActivity) {
		this.searchGroupActivity = searchGroupActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		if (keyword.length() >= 3) {
			SearchGroupActivity.search(searchGroupActivity, keyword);
		} else if (keyword.length() == 0) {
			// The item click listener reads analyzer by position, so it is cleared together with
			// the adapter.
			searchGroupActivity.analyzer = new JoinStatusResponse();
			searchGroupActivity.groupAdapter.setResult(searchGroupActivity.analyzer);
			searchGroupActivity.groupAdapter.notifyDataSetChanged();
		}
	}
}
