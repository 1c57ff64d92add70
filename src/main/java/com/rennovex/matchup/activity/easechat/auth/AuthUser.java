/*
 * Wraps one EaseUser and forwards reads to it. getNickname and getAvatarUrl return the same values
 * as getNick and getAvatar.
 */
package com.rennovex.matchup.activity.easechat.auth;

import com.easemob.easeui.domain.EaseUser;

/**
 * The logged-in user: the chat account with its nick and avatar.
 */
public class AuthUser {
    private final EaseUser chatUser;

    /**
     * Built by AuthManager.getUser. The wrapped user must be non-null, or every getter fails.
     */
    AuthUser(EaseUser chatUser) {
        this.chatUser = chatUser;
    }

    public EaseUser getChatUser() {
        return chatUser;
    }

    public String getNick() {
        return chatUser.getNick();
    }

    public String getNickname() {
        return getNick();
    }

    public String getAvatar() {
        return chatUser.getAvatar();
    }

    public String getAvatarUrl() {
        return getAvatar();
    }
}
