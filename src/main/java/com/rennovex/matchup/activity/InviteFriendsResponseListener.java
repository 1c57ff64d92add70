/*
 * Fills the invited-friends screen from the server's invite list reply. The JSON is parsed into
 * InviteListEntity. On error code zero, the count text is set from the size of the data. The list
 * is then shown with the data given to the adapter, or the empty view is shown when the count is
 * zero. A nonzero code changes nothing on screen.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.InviteListEntity;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class InviteFriendsResponseListener implements Response.Listener<JSONObject> {

    final InviteFriendsActivity activity;
    InviteFriendsResponseListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share---------result: " + result.toString());
        // Any exception while parsing or updating the views is caught and printed, so the steps
        // after the failing one are skipped.
        try {
            Gson gson = new Gson();
            InviteListEntity inviteListEntity = gson.fromJson(result.toString(), InviteListEntity.class);
            if(0 == inviteListEntity.getResult().getErrCode()){
                // For example, three entries set the text to show 3, and the list view is shown.
                int count = inviteListEntity.getData().size();
                activity.listText.setText("您已邀请的好友列表（" + count +"）人");
                if(count > 0){
                    activity.showListView(activity.listView);
                    activity.adapter.setData(inviteListEntity.getData());
                }else{
                    activity.showEmptyView(activity.listView);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
