/*
 * Application object that installs multidex and initialises the app's SDKs at startup. It also
 * holds app-wide state for other components: foreground and network flags, the last location, the
 * current page index and view name, and the unread message total. Other code reaches it through
 * getInstance, which reads the static weak reference set in onCreate. The fields are plain getters
 * and setters with no synchronization or change notice.
 */
package com.rennovex.matchup.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.b.f_2;

import com.amap.api.location.AMapLocation;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;

import java.lang.ref.WeakReference;

import mobile.framework.utils.bitmap.Logger;

public class MyApplication extends Application {
	
    private boolean inForeground = false;
    private boolean networkAvailable = false; 
	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	static WeakReference<MyApplication> instance;
	//地图位置
	private AMapLocation location;
	//当前页面索引
	private int currentIndex = 0;
	//当前默认是在mainActivity
	private String currentView = "mainView";
	//未读总消息数
	private int unreadCount = 0;

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public AMapLocation getLocation() {
		return location;
	}

	public void setLocation(AMapLocation location) {
		this.location = location;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Done in attachBaseContext, ahead of onCreate, so that classes in secondary dex files can
		// load before the SDK setup below.
		MultiDex.install(this);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<MyApplication>(this);
        //最先初始化
        EaseChatManager.getInstance().init(this);
        //初始化极光推送
        f_2.a(this);
        f_2.b(getApplicationContext());
        com.xiaomi.market.sdk.c_2.a(this);
    	Logger.debug("---","MyApplication--====--onCreate");
    }
	
	public void setInForeground(boolean inForeground) {
		this.inForeground = inForeground;
	}

	public boolean isInForeground() {
		return inForeground;
	}
	
	public void setNetworkAvailable(boolean networkAvailable) {
		this.networkAvailable = networkAvailable;
	}
	public boolean isNetworkAvailable() {
		return networkAvailable;
	}
	 
	
	public static MyApplication getInstance(){
		return instance == null ? null:instance.get();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public String getCurrentView() {
		return currentView;
	}

	public void setCurrentView(String currentView) {
		this.currentView = currentView;
	}

}
