package com.rennovex.matchup.bean;

/**
 * One user who joined through my invitation: who it is and when they joined.
 */
public class InviteListDataEntity {
    private String inviteDate;
    private FriendUserEntity basicInfo4Invite;

    public String getInviteDate() {
        return inviteDate;
    }

    public FriendUserEntity getBasicInfo4Invite() {
        return basicInfo4Invite;
    }
}
