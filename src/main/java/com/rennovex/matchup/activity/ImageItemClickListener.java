/*
 * Opens ImageBrowserActivity on the image list fixed at construction, starting at the tapped grid
 * position. For example, tapping position 0 opens the first entry of imageList.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener{

    final DynamicDetailsActivity activity;
    final ArrayList imageList;

    ImageItemClickListener(final DynamicDetailsActivity act,final ArrayList imgs) {
        activity = act;
        imageList=imgs;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(ImageBrowserActivity.newIntent(activity, imageList, position));
    }

}
