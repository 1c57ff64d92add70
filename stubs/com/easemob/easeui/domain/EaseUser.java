// Stand-in for EaseUI's com.easemob.easeui.domain.EaseUser (Easemob EaseUI, not served), with the
// e-mail and phone fields of the app's customised copy.
package com.easemob.easeui.domain;

import com.easemob.easeui.utils.EaseCommonUtils;

public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;
    private String email;
    private String phoneNumber;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The nick, or the username while no nick is set. */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Worked out from the nick on first use when it was never set. */
    public String getInitialLetter() {
        if (initialLetter == null) {
            EaseCommonUtils.setUserInitialLetter(this);
        }
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
