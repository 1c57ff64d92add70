package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeSelectDomainItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSelectDomainActivity activity;

    ChangeSelectDomainItemClickListener(ChangeSelectDomainActivity paramChangeSelectDomainActivity) {
        this.activity = paramChangeSelectDomainActivity;
    }

    /**
     * Picking a parent marks it selected and clears the old children before loading new ones, so
     * entries from two parents never mix.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.parentAdapter.setSelectedIndex(paramInt);
        this.activity.selectedParent = this.activity.domainData.domainJoined.get(paramInt);
        this.activity.childAdapter.clear();
        this.activity.loadChildDomains(this.activity.selectedParent);
    }
}
