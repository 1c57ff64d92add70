/*
 * Opens GroupCreateActivity with the loaded card, the group id and the card's enter-method type
 * and number. A tap before cardData has loaded does nothing.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class GroupCreateClickListener
        implements View.OnClickListener {

    final GroupCardActivity activity;

    GroupCreateClickListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.cardData) {
            activity.startActivity(GroupCreateActivity.newIntent(activity.getApplicationContext(),
                    activity.cardData,activity.groupId,activity.cardData.getEntermethod().getType(),activity.cardData.getEntermethod().getNumber()));
        }
    }

}
