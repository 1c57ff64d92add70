/*
 * Opens the group card for a tapped search result, then hides the keyboard left open by
 * searchEdit.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.analysis.GroupResponse;
import mobile.framework.utils.bitmap.DensityUtil;

class SearchGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SearchGroupActivity activity;

    SearchGroupItemClickListener(SearchGroupActivity context) {
        activity=context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GroupResponse.GroupInfo group=activity.analyzer.matches.get(position);
        // The join status comes from joinMap, keyed by the group's id. It is passed with the fixed
        // value 2 and the group's leaderId.
        String joinStatus=activity.analyzer.joinMap.get((activity.analyzer.matches.get(position).id));
        activity.startActivity(GroupCardActivity.newIntent(activity.getApplicationContext(), group.id,joinStatus, 2,group.leaderId));
        DensityUtil.hideKeyboard(activity, activity.searchEdit);
    }
}
