package com.rennovex.matchup.bean;

/**
 * A user as the friend list and the friend requests show them: id, real name and avatar.
 */
public class FriendUserEntity {

    private String userid;
    private String realName;
    private String avatar;

    public String getUserid() {
        return userid;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }
}
