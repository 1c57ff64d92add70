/*
 * Forwards a delete tap to the adapter's OnDeleteListener with the id this listener was built
 * with. DynamicListAdapter passes the article id here, whatever the field name suggests.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String userId;

    DeleteClickListener(DynamicListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Needs setDeleteListener to have been called, because the listener is used without a null
        // check.
        adapter.deleteListener.onDelete(userId);
    }
}
