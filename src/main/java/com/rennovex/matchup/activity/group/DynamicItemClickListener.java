/*
 * Opens the detail screen for a tapped dynamic, passing the article at that position and the group
 * id. If the reply input is showing, the tap only closes it.
 */
package com.rennovex.matchup.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.DynamicDetailsActivity;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final GroupDynamicFragment owner;

    DynamicItemClickListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        if (owner.inputLayout.getVisibility() == View.VISIBLE) {
            owner.hideReplyInput();
            return;
        }
        Intent intent = new Intent(owner.getContext(), DynamicDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes dynamicInfo.articles directly; DynamicListResponseListener hands
        // the same list to the adapter, so the two line up.
        bundle.putSerializable("DYNAMIC_RESPONSE_ITEM", owner.dynamicInfo.articles.get(index));
        bundle.putString("groupId", owner.groupId);
        intent.putExtras(bundle);
        // Request code 10001 tags the result coming back from the detail screen.
        owner.startActivityForResult(intent, 10001);
    }
}
