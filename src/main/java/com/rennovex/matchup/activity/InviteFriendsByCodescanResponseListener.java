/*
 * Fills in the group header of the code-scan invite screen from the server's group card reply. The
 * JSON is parsed into GroupCardEntity. On error code zero, the avatar path is stored in
 * groupSummary and drawn square into groupAvatar, and the name is stored in groupTitle and shown.
 * The share listener later reads both fields.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.GroupCardEntity;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class InviteFriendsByCodescanResponseListener implements Response.Listener<JSONObject> {

    final InviteFriendsByCodescanActivity activity;
    InviteFriendsByCodescanResponseListener(InviteFriendsByCodescanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share---------result: " + result.toString());
        activity.removeLoadingDialog();
        Gson gson = new Gson();
        GroupCardEntity groupCardEntity = gson.fromJson(result.toString(), GroupCardEntity.class);
        // On a nonzero code nothing is stored, so groupSummary keeps its previous value; if that
        // is empty, the share listener uses the app icon.
        if(0 == groupCardEntity.getResult().getErrCode()){
            activity.groupSummary = groupCardEntity.getData().getAvatar();
            BitmapUtils.loadSquareImage(activity.mActitity,activity.groupSummary , activity.groupAvatar, 20);
            activity.groupTitle = groupCardEntity.getData().getName();
            activity.groupNameText.setText(activity.groupTitle);
        }
    }
}
