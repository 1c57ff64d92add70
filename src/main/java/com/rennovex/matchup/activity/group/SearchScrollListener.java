/*
 * Hides the search box once the header row scrolls out of view and shows it again when row 0 is
 * back at the top, but only while the search text is empty.
 */
package com.rennovex.matchup.activity.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final GroupMembersFragment fragment;

    SearchScrollListener(GroupMembersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While a search is typed, the box stays visible regardless of scrolling.
        if (!TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
            return;
        }

        // Values other than 0 and 1 leave the visibility as it is.
        if (firstVisibleItem == 1) {
            fragment.searchEdit.setVisibility(View.GONE);
        } else if (firstVisibleItem == 0) {
            fragment.searchEdit.setVisibility(View.VISIBLE);
        }
    }
}
