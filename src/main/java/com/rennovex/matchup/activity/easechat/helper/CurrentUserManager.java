/*
 * Caches the logged-in chat user as an EaseUser built from the chat SDK's current username plus
 * the nick and avatar stored in AppPreferences, and keeps a list of connection-state listeners.
 * getCurrentUser builds the user lazily; setNick and setAvatar write to preferences and patch the
 * cached object if one exists; logout drops the cache and the stored nick and avatar.
 * AppPreferences.init must have run first, since every profile call goes through
 * AppPreferences.getInstance().
 */
package com.rennovex.matchup.activity.easechat.helper;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserManager {
    private EaseUser currentUser;
    protected Context context = null;
    private boolean initialized = false;
    private List<EaseChatManager.StateListener> listeners = new ArrayList<EaseChatManager.StateListener>();

    /**
     * init helper
     */
    public synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }
        initialized = true;
        return true;
    }

    /**
     * 退出登录,清空数据
     */
    public synchronized void logout() {
        // Dropping the cache makes the next getCurrentUser rebuild the user from the chat SDK and
        // stored preferences.
        currentUser = null;
        AppPreferences.getInstance().clearUserInfo();
    }

    /**
     * 获取当前登陆用户
     */
    public synchronized EaseUser getCurrentUser() {
        if (currentUser == null) {
            String username = EMChatManager.getInstance().getCurrentUser();
            currentUser = new EaseUser(username);
            String nick =getNick(); 
            // Falls back to the username when no nick is stored; for example, username "alice"
            // with no saved nick gives nick "alice".
            currentUser.setNick((nick == null ? username : nick));
            currentUser.setAvatar(getAvatar());
        }
        return currentUser;
    }

    /**
     * 存储用户信息
     */
    public void setNick(String nick) {
        // Saves first, then updates the cached user, so a later rebuild after logout or restart
        // sees the same value.
        AppPreferences.getInstance().setNick(nick);
        if (currentUser != null) currentUser.setNick(nick);
    }

    public void setAvatar(String avatar) {
        AppPreferences.getInstance().setAvatar(avatar);
        if (currentUser != null) currentUser.setAvatar(avatar);
    }

    public String getNick() {
        return AppPreferences.getInstance().getNick();
    }

    public String getAvatar() {
        return AppPreferences.getInstance().getAvatar();
    }

    public void notifyStateChanged(boolean isConnected) {
        // Listeners are called in the order they were added.
        for (EaseChatManager.StateListener listener : listeners) {
            listener.onStateChanged(isConnected);
        }
    }

    public void addListener(EaseChatManager.StateListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // state change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EaseChatManager.StateListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

}
