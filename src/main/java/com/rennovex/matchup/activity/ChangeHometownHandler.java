/*
 * Builds the hometown list once ChangeHometownLoadDataTask has filled the activity's data and
 * posted message 1. The first message creates the section indexer from letters and
 * sectionPositions and adds the hot-city views. It then wires the adapter, the header and the
 * pinned header into listView. Later messages only refresh the adapter.
 */
package com.rennovex.matchup.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.HometownAdapter;
import com.rennovex.matchup.widget.MySectionIndexer;

class ChangeHometownHandler extends Handler {
    final ChangeHometownActivity activity;

    ChangeHometownHandler(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.adapter == null) {
                    activity.sectionIndexer = new MySectionIndexer(activity.letters,
                            activity.sectionPositions);
                    activity.addHotSchoolViews();
                    activity.adapter = new HometownAdapter(activity.schools, activity.sectionIndexer,
                            activity.getApplicationContext());
                    // The header is added before setAdapter, as ListView requires on older Android
                    // versions. It is not selectable and takes position 0, which is why row clicks
                    // subtract one.
                    activity.listView.addHeaderView(activity.headerView, null, false);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setOnScrollListener(activity.adapter);
                    activity.listView.setPinnedHeaderView(LayoutInflater.from(
                            activity.getApplicationContext()).inflate(
                            R.layout.item_change_hometown_header_layout,
                            activity.listView, false));
                } else {
                    if (activity.adapter != null)
                        activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
