package com.rennovex.matchup.activity.easechat.auth;

import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;

/**
 * Hands out the logged-in user as the chat account knows it.
 */
public class AuthManager {
    private static AuthManager instance;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public AuthUser getUser() {
        return new AuthUser(EaseChatManager.getInstance().getProfileManager().getCurrentUser());
    }
}
