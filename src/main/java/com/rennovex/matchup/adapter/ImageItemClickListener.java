/*
 * Opens the full-screen image browser on the tapped picture of a dynamic post. It passes the
 * post's whole picture list and the tapped index.
 */
package com.rennovex.matchup.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.ImageBrowserActivity;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicListAdapter adapter;
    final ArrayList images;

    ImageItemClickListener(DynamicListAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The grid index equals the list index, because ImageGridAdapter maps position i to
        // images.get(i).
        adapter.context.startActivity(ImageBrowserActivity.newIntent(adapter.context, images, index));
    }
}
