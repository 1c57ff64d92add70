package com.rennovex.matchup.bean;

/**
 * One friend request. isReceiver is "1" when the request was sent to me and "0" when I sent it;
 * reqStatus is "1" while it waits for an answer and "2" once accepted. reqMsg is the requester's
 * message.
 */
public class FriendRequestListDataEntity {

    private String isReceiver;
    private String reqStatus;
    private String reqMsg;
    private FriendUserEntity user;

    public String getIsReceiver() {
        return isReceiver;
    }

    public String getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(String reqStatus) {
        this.reqStatus = reqStatus;
    }

    public String getReqMsg() {
        return reqMsg;
    }

    public FriendUserEntity getUser() {
        return user;
    }
}
