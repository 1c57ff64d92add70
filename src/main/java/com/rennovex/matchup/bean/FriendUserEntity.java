package com.rennovex.matchup.bean;

/**
 * A user as the lists of friends, friend requests, visitors and invites show them: id, real name,
 * job title and avatar.
 */
public class FriendUserEntity {

    private String userid;
    private String realName;
    private String jobTitle;
    private String avatar;

    public String getUserid() {
        return userid;
    }

    public String getRealName() {
        return realName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getAvatar() {
        return avatar;
    }
}
