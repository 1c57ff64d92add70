package com.rennovex.matchup.adapter;

import android.view.View;

/**
 * Agrees to the message of one row: marks it answered, redraws the list and hands the answer to
 * the adapter's listener.
 */
class MatchHelperAgreeClickListener implements View.OnClickListener {

    final MatchHelperAdapter adapter;
    final int position;

    MatchHelperAgreeClickListener(MatchHelperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.get(position).setInt1(1);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onMessageChanged(position, "1");
        }
    }
}
