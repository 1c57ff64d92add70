/*
 * Forwards a praise tap to the adapter's OnPraiseListener. DynamicListAdapter builds it with the
 * article id, whatever the field name suggests.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String userId;

    PraiseClickListener(DynamicListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        adapter.praiseListener.onPraise(userId);
    }
}
