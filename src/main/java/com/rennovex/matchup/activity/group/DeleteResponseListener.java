/*
 * Handles the reply to a delete request from GroupDynamicFragment. On error code 0 it shows a
 * success toast and reloads the group's dynamics list, and other codes are dropped without
 * feedback.
 */
package com.rennovex.matchup.activity.group;

import org.json.JSONObject;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class DeleteResponseListener implements Response.Listener<JSONObject> {
    final GroupDynamicFragment owner;
    DeleteResponseListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }
    //删除成功
    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------response: " + response);
        BaseResponse2 baseResponse2 = BaseResponse2.parseBase(response.toString());
        if (baseResponse2.errCode == 0) {
            ToastUtils.showLongToast(owner.getContext(), R.string.dynamic_delete_success);
            // Refetches the whole list from the server instead of removing the item from the
            // adapter in place.
            owner.loadDynamics(owner.groupId);
        }
    }
}
