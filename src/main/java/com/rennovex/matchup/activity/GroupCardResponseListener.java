/*
 * Fills GroupCardActivity's header from the group-card reply. Gson maps the body onto
 * GroupCardEntity, and on errCode 0 its data is stored in cardData. The create and enter click
 * listeners read cardData later. The avatar is loaded twice, once as a blurred background and once
 * as a round image, beside the group name and the indented description.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.GroupCardEntity;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class GroupCardResponseListener
        implements Response.Listener<JSONObject>{

    final GroupCardActivity activity;

    GroupCardResponseListener(final GroupCardActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------result: " +response.toString());
        Gson gson= new Gson();
        GroupCardEntity result = gson.fromJson(response.toString(),GroupCardEntity.class);
        if(result.getResult().getErrCode() == 0){
            // Stored even when null, which keeps GroupCreateClickListener and
            // GroupEnterClickListener doing nothing until a card with data arrives.
            activity.cardData = result.getData();
            if(null !=activity.cardData){
                BitmapUtils.loadBlurredBackground(activity.mActitity,activity.cardData.getAvatar(),
                        activity.backgroundImage);
                BitmapUtils.loadGroupRoundAvatar(activity.mActitity, activity.cardData.getAvatar(),
                        activity.avatarImage);
                activity.groupNameText.setText(activity.cardData.getName());
                activity.promptText.setText("   " + activity.cardData.getDesc());
            }
        }
    }

}
