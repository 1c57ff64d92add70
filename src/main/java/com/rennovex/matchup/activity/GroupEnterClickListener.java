/*
 * Picks how to enter a group from the enter-method type in cardData. Types "0" and "" enter
 * directly through enterWebGroup. "1" opens an apply dialog and "2" a password dialog, each with
 * the activity as its listener. Any other type does nothing.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.view.GroupJoinApplyDialog;
import com.rennovex.matchup.view.GroupJoinPsdDialog;

class GroupEnterClickListener
        implements View.OnClickListener {

    final GroupCardActivity activity;

    GroupEnterClickListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // A tap before the card reply arrives is ignored, since the enter-method type is not known
        // yet.
        if (null == activity.cardData) {
            return;
        }
        switch (activity.cardData.getEntermethod().getType()) {
            case "0":
                activity.enterWebGroup();

                break;
            case "":
                activity.enterWebGroup();
                break;
            case "1"://need to apply
                GroupJoinApplyDialog applyDialog = new GroupJoinApplyDialog(activity.mActitity);
                applyDialog.setListener(activity);
                applyDialog.show();
                break;
            case "2"://with password
                GroupJoinPsdDialog psdDialog = new GroupJoinPsdDialog(activity.mActitity);
                psdDialog.setListener(activity);
                psdDialog.show();
                break;
            default:
                break;
        }
    }
}
