/*
 * Closes GroupDynamicFragment's reply input as soon as the user starts dragging the list. Idle and
 * fling states, and onScroll, do nothing.
 */
package com.rennovex.matchup.activity.group;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final GroupDynamicFragment owner;

    ListScrollListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the start of a touch drag triggers the close, so a fling that continues after
            // release does not call hideReplyInput again.
            case SCROLL_STATE_TOUCH_SCROLL:// 滚动，要去隐藏
                owner.hideReplyInput();
                break;
            default :
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
