/*
 * Selects a parent domain from the left list and reloads the child list for it.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeSelectDomainItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainItemClickListener(ChangeSelectDomainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent adapter is told about the new selection, and domainJoined is indexed by the
        // same position, so both lists must share one order.
        this.activity.parentAdapter.setSelectedIndex(position);
        this.activity.selectedParent = this.activity.domainData.domainJoined.get(position);
        // The child adapter is cleared first so the previous parent's children do not stay mixed
        // into the new list.
        this.activity.childAdapter.clear();
        this.activity.loadChildDomains(this.activity.selectedParent);
    }
}
