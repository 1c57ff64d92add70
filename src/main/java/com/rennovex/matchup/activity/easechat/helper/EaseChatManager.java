package com.rennovex.matchup.activity.easechat.helper;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.activity.easechat.auth.AuthManager;
import com.rennovex.matchup.activity.easechat.auth.AuthUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the chat service: starts it, logs the user in, and keeps the nick and avatar
 * of the contacts the user chats with.
 */
public class EaseChatManager {

    /** Hears when the chat connection comes up or goes down. */
    public interface StateListener {
        void onStateChanged(boolean isConnected);
    }

    private static EaseChatManager instance;
    private final CurrentUserManager profileManager = new CurrentUserManager();
    private final Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();

    public static synchronized EaseChatManager getInstance() {
        if (instance == null) {
            instance = new EaseChatManager();
        }
        return instance;
    }

    public void init(Context context) {
        AppPreferences.init(context);
        EMChatManager.getInstance().init(context);
        profileManager.init(context);
    }

    /** Logs userId into the chat service with its chat password. */
    public void login(String userId, String password) {
        EMChatManager.getInstance().login(userId, password, new ChatLoginCallback(profileManager, userId));
    }

    public CurrentUserManager getProfileManager() {
        return profileManager;
    }

    public AuthUser getCurrentUser() {
        return AuthManager.getInstance().getUser();
    }

    /** Remembers a contact's nick and avatar for the chat screens. */
    public void saveContact(EaseUser user) {
        contacts.put(user.getUsername(), user);
    }

    public void addContact(EaseUser user) {
        saveContact(user);
    }

    /** The contact saved under userId, or null. */
    public EaseUser getContact(String userId) {
        return contacts.get(userId);
    }
}
