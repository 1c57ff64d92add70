/*
 * Switches GroupSearchListActivity's notice layout on each edit. It calls clearResults only when
 * the box becomes empty and never searches, so typing leaves the last results in place.
 */
package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 清空搜索框时清空搜索结果并显示提示；搜索本身由输入法的搜索键触发。
 */
class GroupSearchListTextWatcher implements TextWatcher {

	final GroupSearchListActivity activity;

	GroupSearchListTextWatcher(GroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The raw length is checked without a trim, so a box holding only spaces counts as
		// nonempty and keeps the results.
		if (s.length() == 0) {
			activity.noticeLayout.setVisibility(View.VISIBLE);
			activity.clearResults();
		} else {
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
