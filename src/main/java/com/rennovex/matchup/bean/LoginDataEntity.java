package com.rennovex.matchup.bean;

/**
 * Payload of a login: the user's id and the password of the user's chat account.
 */
public class LoginDataEntity {

    private String userid;
    private String easemobPassword;

    public String getUserid() {
        return userid;
    }

    public String getEasemobPassword() {
        return easemobPassword;
    }

}
