/*
 * Removes one selected image when its delete icon is tapped, then refreshes the
 * SelectedImageAdapter that owns the list.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {
    final SelectedImageAdapter adapter;

    RemoveImageClickListener(SelectedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the row position set in SelectedImageAdapter.getView. Unboxing to int
        // makes LinkedList.remove remove by position rather than by value.
        int index = (Integer) view.getTag();
        adapter.uris.remove(index);
        adapter.notifyDataSetChanged();
    }
}
