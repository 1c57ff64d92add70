/*
 * Opens the new-dynamic screen for the fragment's group. It is started for a result with request
 * code 10002, which differs from the detail screen's 10001 so the two results can be told apart.
 */
package com.rennovex.matchup.activity.group;

import android.content.Intent;
import android.view.View;

import com.rennovex.matchup.activity.GroupNewDynamicActivity;

class NewDynamicClickListener implements View.OnClickListener {
    final GroupDynamicFragment owner;

    NewDynamicClickListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), GroupNewDynamicActivity.class);
        intent.putExtra("groupId", owner.groupId);
        owner.startActivityForResult(intent,10002);
    }
}
