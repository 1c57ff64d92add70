/*
 * Click handler for a friend-request row's button; it acts only on a received request that is
 * still pending (isReceiver "1", reqStatus "1"), and clicks in every other state do nothing.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.bean.FriendRequestListDataEntity;

class FriendRequestClickListener implements View.OnClickListener {

    final FriendRequestAdapter adapter;
    final FriendRequestListDataEntity request;

    FriendRequestClickListener(FriendRequestAdapter adapter, FriendRequestListDataEntity friendRequest) {
        this.adapter = adapter;
        this.request = friendRequest;
    }

    @Override
    public void onClick(View v) {
        if(request.getIsReceiver().equals("1")){
            if(request.getReqStatus().equals("1")){
                // The accept PUT is only queued here; the welcome message is sent and the contact
                // saved right away, without waiting for the server's answer.
                adapter.acceptRequest(request.getUser().getUserid(), request);
                adapter.sendWelcomeMessage(request.getUser().getUserid());
                EaseUser easeUser = new EaseUser(request.getUser().getUserid());
                easeUser.setAvatar(request.getUser().getAvatar());
                easeUser.setNick(request.getUser().getRealName());
                EaseChatManager.getInstance().saveContact(easeUser);
            }
        }
    }
}
