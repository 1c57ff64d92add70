/*
 * Opens the profile of the visitor on the tapped row, using the user id from the adapter item's
 * visitor basic info.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.bean.VisitorDataEntity;

class VisitorsItemClickListener implements AdapterView.OnItemClickListener {
    final VisitorsActivity activity;

    VisitorsItemClickListener(VisitorsActivity context) {
        activity=context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position is used directly as the adapter index, so this relies on the list
        // having no header rows.
        VisitorDataEntity item = (VisitorDataEntity) activity.adapter.getItem(position);
        ProfileActivity.start(activity, item.getVisitorBasicInfo().getUserid());
    }
}
