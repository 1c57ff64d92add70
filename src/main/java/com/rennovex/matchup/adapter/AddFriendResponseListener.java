/*
 * Handles the server reply to the accept-friend PUT sent by FriendRequestAdapter.acceptRequest,
 * parsing it with BaseResponse2 and updating the one request row this listener was created for.
 */
package com.rennovex.matchup.adapter;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.FriendRequestListDataEntity;
import com.rennovex.matchup.util.ToastUtils;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class AddFriendResponseListener implements Response.Listener<JSONObject> {

    final FriendRequestAdapter adapter;
    final FriendRequestListDataEntity request;

    AddFriendResponseListener(FriendRequestAdapter adapter, FriendRequestListDataEntity friendRequest) {
        this.adapter = adapter;
        this.request = friendRequest;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share--------response---: " + response.toString());
        BaseResponse2 addFriendResponse = BaseResponse2.parseBase(response.toString());
        // On errCode 0 the request's status becomes "2", so notifyDataSetChanged makes
        // createItemView redraw its button as already added; the network-available flag is also
        // set and a success toast shows.
        if (addFriendResponse.errCode == 0) {
            request.setReqStatus("2");
            adapter.notifyDataSetChanged();
            ((MyApplication) adapter.context.getApplicationContext()).setNetworkAvailable(true);
            ToastUtils.showLongToast(adapter.context, R.string.common_add_success);
        } else if (addFriendResponse.errCode == 502) {
            ToastUtils.showLongToast(adapter.context, R.string.apply_friend_repeat);
        }

    }
}
