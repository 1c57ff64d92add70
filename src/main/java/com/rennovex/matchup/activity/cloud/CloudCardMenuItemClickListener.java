/*
 * Treats a swipe-menu click on a card row as a delete. It posts the card to EventBus subscribers,
 * asks the activity to delete it remotely by address id, then drops it from the local list and
 * refreshes the adapter. The menu index is ignored.
 */
package com.rennovex.matchup.activity.cloud;

import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.widget.swipelistview.SwipeMenu;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

class CloudCardMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CloudCardActivity activity;

    CloudCardMenuItemClickListener(CloudCardActivity cloudCardActivity) {
        this.activity = cloudCardActivity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        // The entity is read before removal because remove shifts later rows down, after which
        // position would point at a different card.
        CloudCardDataEntity cloudCardDataEntity = this.activity.cardList.get(position);
        EventBus.getDefault().post(cloudCardDataEntity);
        CloudCardActivity.callDeleteCard(this.activity, cloudCardDataEntity.getAddressId());
        this.activity.cardList.remove(position);
        this.activity.adapter.notifyDataSetChanged();
    }
}
