/*
 * Keeps app settings and the current user's profile fields in one private SharedPreferences file,
 * reached through a single process-wide instance. init(Context) must run before getInstance(),
 * which otherwise throws a RuntimeException. Each setter puts its value on the one shared Editor
 * and commits it synchronously, so the value is on disk when the call returns. Getters fall back
 * to fixed defaults: true for the notification, sound, vibrate, speaker and chatroom-owner-leave
 * switches, false for the three sync flags, null for profile strings, and an empty string for the
 * generic getValue.
 */
package com.rennovex.matchup.activity.easechat.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public final static String PREFS_NAME="saveInfo";
    /**
     * Static, and assigned only by the constructor, so every instance method reads the file opened
     * on the first init.
     */
    private static SharedPreferences prefs;
    /**
     * One Editor is reused for every write; pending puts accumulate on it until the next commit,
     * so a put without a commit would be saved by whichever setter commits next.
     */
    private static SharedPreferences.Editor editor;
    
    private static AppPreferences instance;
    private static String keyChatroomOwnerLeave = "shared_key_setting_chatroom_owner_leave";
    private static String keyGroupsSynced = "SHARED_KEY_SETTING_GROUPS_SYNCED";
    private static String keyContactSynced = "SHARED_KEY_SETTING_CONTACT_SYNCED";
    private static String keyBlacklistSynced = "SHARED_KEY_SETTING_BALCKLIST_SYNCED";
    private static String keyUsername = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static String keyNick = "SHARED_KEY_CURRENTUSER_NICK";
    private static String keyAvatar = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static String keyJobtitle="SHARED_KEY_CURRENTUSER_JOBTITLE";
    private static String keyDomain="SHARED_KEY_CURRENTUSER_DOMAIN";
    private String keyNotification = "shared_key_setting_notification";
    private String keySound = "shared_key_setting_sound";
    private String keyVibrate = "shared_key_setting_vibrate";
    private String keySpeaker = "shared_key_setting_speaker";
    
    private AppPreferences(Context cxt) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    
    /**
     * Idempotent: only the first call creates the instance, and later calls with another Context
     * are ignored. It is synchronized so two threads cannot both see null and build two instances.
     */
    public static synchronized void init(Context cxt){
        if(instance == null){
            instance = new AppPreferences(cxt);
        }
    }
    
    /**
     * 单例模式中获取唯一实例
     * */
    public static synchronized AppPreferences getInstance() {
        if(null == instance){
            throw new RuntimeException("please init first!");
        }
        return instance;
    }
    
    
    public void setNotification(boolean enabled){
        editor.putBoolean(keyNotification, enabled);
        editor.commit();
    }
    
    public boolean isNotification(){
        // Defaults to true, so notifications count as on until the user turns them off.
        return prefs.getBoolean(keyNotification, true);
    }
    
    public void setSound(boolean enabled){
        editor.putBoolean(keySound, enabled);
        editor.commit();
    }
    
    public boolean isSound(){
        return prefs.getBoolean(keySound, true);
    }
     
    public void setVibrate(boolean enabled){
        editor.putBoolean(keyVibrate, enabled);
        editor.commit();
    }
    
    public boolean isVibrate(){
        return prefs.getBoolean(keyVibrate, true);
    }
    
    public void setSpeaker(boolean enabled){
        editor.putBoolean(keySpeaker, enabled);
        editor.commit();
    }
    
    public boolean isSpeaker(){
        return prefs.getBoolean(keySpeaker, true);
    }
     
    public void setChatroomOwnerLeave(boolean value){
        editor.putBoolean(keyChatroomOwnerLeave, value);
        editor.commit();
    }
    
    public boolean isChatroomOwnerLeave(){
        return prefs.getBoolean(keyChatroomOwnerLeave, true);
    }
    
    public void setGroupsSynced(boolean synced){
        editor.putBoolean(keyGroupsSynced, synced);
        editor.commit();
    }
    
    public boolean isGroupsSynced(){
        // False until a sync has been recorded, so a fresh install or cleared data reports groups
        // as not yet synced.
        return prefs.getBoolean(keyGroupsSynced, false);
    }
    
    public void setContactSynced(boolean synced){
        editor.putBoolean(keyContactSynced, synced);
        editor.commit();
    }
    
    public boolean isContactSynced(){
        return prefs.getBoolean(keyContactSynced, false);
    }
    
    public void setBlacklistSynced(boolean synced){
        editor.putBoolean(keyBlacklistSynced, synced);
        editor.commit();
    }
    
    public boolean isBlacklistSynced(){
        return prefs.getBoolean(keyBlacklistSynced, false);
    }
    
    public void setNick(String nick){
        editor.putString(keyNick, nick);
        editor.commit();
    }
    
    public void setAvatar(String avatar){
        editor.putString(keyAvatar, avatar);
        editor.commit();
    }
    
    public String getNick(){
        // Null means no nick has been stored; CurrentUserManager then shows the username instead.
        return prefs.getString(keyNick, null);
    }
    
    public String getAvatar(){
        return prefs.getString(keyAvatar, null);
    }
    public void setUsername(String nick){
        editor.putString(keyUsername, nick);
        editor.commit();
    }
     
    public String getUsername(){
        return prefs.getString(keyUsername, null);
    }
    public void setJobtitle(String someting){
        editor.putString(keyJobtitle, someting);
        editor.commit();
    }
    
    public String getJobtitle(){
        return prefs.getString(keyJobtitle, null);
    }
    public void setDomain(String someting){
        editor.putString(keyDomain, someting);
        editor.commit();
    }
    
    public String getDomain(){
        return prefs.getString(keyDomain, null);
    }
    /**
     * Writes under any key, in the same file and namespace as the fixed keys above, so a
     * caller-chosen key equal to one of them would overwrite that setting.
     */
    public void putValue(String key,String value){
    	editor.putString(key,value);
    	editor.commit();
    }
    
    public String getValue(String key){
    	// Unlike the profile getters, a missing key gives "" rather than null.
    	return prefs.getString(key,"");
    }
    
    public void removeValue(String key){
    	editor.remove(key);
    	editor.commit();
    }
    /**
     * Removes only the nick and avatar; username, job title, domain and all switches and sync
     * flags are kept.
     */
    public void clearUserInfo(){
    	editor.remove(keyNick);
    	editor.remove(keyAvatar);
        editor.commit();
    }
}
